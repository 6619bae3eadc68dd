package com.belnonex.rsi.server.security;

/**
 * 認証用証明書データを保持するクラス<br>
 */
public class CertStore {
	
	/**
	 * Holds one pending challenge at a time; a later open replaces it. It is null until open
	 * succeeds, and again once the challenge is answered rightly.
	 */
	private CertData _cert_data = null;
	    
    /**
     * 認証用データの証明書を設定する。<br>
     * @param certData 認証用データの証明書
     */
    public void setCertData(CertData certData) {
    	_cert_data = certData;
    }
    
    /**
     * 認証用データの証明書を取得する。<br>
     * @return 認証用データの証明書
     */
    public CertData getCertData() {
    	return _cert_data;
    }

}
