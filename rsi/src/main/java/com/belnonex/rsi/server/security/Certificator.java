/*
 * Drives a two-step certificate login. open writes the uploaded certificate to a temporary file,
 * has CertificateForServer verify it and build a challenge digest, then returns the challenge and
 * keeps it with the certificate in the CertStore. challenge_response checks the encrypted reply
 * against that stored pair and, if it matches, opens the basic profile for the certificate's
 * subject CN. Only one challenge is held per Certificator, so open must come before each reply,
 * and a second open discards the first challenge.
 */
package com.belnonex.rsi.server.security;

import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.helper.BasicProfileHelper;
import com.belnonex.rsi.util.DetailCodeManager;
import com.belnonex.rsi.util.RESULT;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.env.ServiceConfig;
import org.alvetra.v02.profile.acceptor.AcceptorProfileFactory;
import org.alvetra.v02.profile.acceptor.IBasic_profile;
import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Detail_info;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * 証明書を認証するクラス<br>
 *
 */
public class Certificator {
	
	private static Log _logger = LogFactory.getLog(Certificator.class);
	
	private AcceptorProfileFactory _factory = null;
	/**
	 * Shared between open and challenge_response; replacing it through the setter loses any
	 * pending challenge.
	 */
	private CertStore _cert_store = new CertStore();

	/**
	 * コンストラクタ<br>
	 * @param factory 受け取り側プロファイルファクトリ
	 */
	public Certificator(AcceptorProfileFactory factory) {
		_factory = factory;
	}
	
	/**
	 * 証明書データを保持するオブジェクトを取得する。<br>
	 * @return 証明書データを保持するオブジェクト
	 */
	public CertStore getCertStore() {
		return _cert_store;
	}
	
	/**
	 * 証明書データを保持するオブジェクトを設定する。<br>
	 * @param cert_store 証明書データを保持するオブジェクト
	 */
	public void setCertStore(CertStore cert_store) {
		_cert_store = cert_store;
	}
	
	/**
	 * certificationプロファイルのopen処理
	 * @param attached_files 添付ファイル
	 * @param digest_algorithm Hash値を算出するダイジェストアルゴリズム
	 * @return 実行結果
	 */
	public Ret_value open(AttachedFiles attached_files, String[] digest_algorithm) {
		_logger.debug("--- Certificator.open(certification) start ---");
		
		String hash = null;
		ClientCertificateForCer clientCert = null;
		File certFile = null;
		BufferedOutputStream bos = null;
		Ret_value retVal = new Ret_value();
		BasicProfileHelper helper = new BasicProfileHelper(retVal);

		try {	
			
			// Only the first attached file is read, and it must hold the certificate bytes.
			AttachedFile atfile = attached_files.get_attached_file(0);
			
			// ディレクトリ部分を除いたファイル名のみを使用する
			String filePath = ServiceConfig.getValue("cert_tmp_path") + new File(atfile.get_file_name()).getName();
			certFile = new File(filePath);
			
			bos = new BufferedOutputStream(new FileOutputStream(certFile));
			bos.write(atfile.get_byte_array());
		
			// Closed before parsing so the file is fully written when createHash reads it; the
			// second close in the finally block has no further effect.
			bos.close();
		
			
			CertificateForServer certificate = new CertificateForServer();
			try {
				hash = certificate.createHash(certFile, digest_algorithm);
			} catch (InnerException e) {
				_logger.error(e);
				helper.setResult(RESULT.ERROR.getResult());
				helper.setDetailCode(DetailCodeManager.DC(1000000L, 220000L, 40L));
				helper.setDetail(DetailCodeManager.MSG(40L)+e.getMessage());
				// Returning here still runs the finally block, so the temporary file is deleted
				// and no challenge is stored.
				return retVal;
			}
			clientCert = certificate.getClientCert();
			
			helper.setResult(RESULT.SUCCESS.getResult());
			helper.setChallenge(hash);
			
			CertData certData = new CertData();
			certData.setClientCert(clientCert);
			certData.setHash(hash);
			// Stored only after a successful hash, replacing any earlier challenge.
			_cert_store.setCertData(certData);
			
		} catch (IOException e) {
			_logger.error(e);
			helper.setResult(RESULT.ERROR.getResult());
			helper.setDetailCode(DetailCodeManager.DC(1000000L, 220000L, 40L));
			helper.setDetail(DetailCodeManager.MSG(40L)+e.getMessage());
		}finally {
			if(bos != null) {
				try {
					bos.close();
				}catch(IOException e) {}
			}
			// The file is removed on every path, success or failure, because by then the
			// certificate has been parsed into memory.
			if(certFile != null && certFile.exists()) {
				certFile.delete();
			}
		}
		_logger.debug("--- Certificator.open(certification) end ---");
		return retVal;
	}
	
	
	/**
	 * certificationプロファイルのchallenge-response処理
	 * @param encrypted_hash 暗号化されたHash値
	 * @return 実行結果
	 */
	public Ret_value challenge_response(String encrypted_hash) throws InnerException {

		_logger.debug("--- Certificator.challenge_response start ---");
		
		Ret_value retVal = new Ret_value();
		String user_id = null;
		try {
			boolean result = false;

			// This is null if open has not succeeded first; that is answered as a wrong reply.
			CertData certData = _cert_store.getCertData();
			
			CertificateForServer certificate = new CertificateForServer();
			// The short-circuit keeps checkHash from running when no challenge is stored.
			result = certData != null && certificate.checkHash(certData.getClientCert(), certData.getHash(), encrypted_hash);
			
			if(!result) {
				_logger.warn("認証エラー：認証できませんでした。");
				retVal.set_result(RESULT.ERROR.getResult());
				// A failed check gives detail code 40, the same code open uses for its failures.
				retVal.set_detail_code(DetailCodeManager.DC(1000000L, 220000L, 40L));
				Detail_info di = new Detail_info();
				di.set_detail(DetailCodeManager.MSG(40L));
				retVal.set_detail_info(di);
				return retVal;
			}
			// The challenge is answered once: a replayed reply finds no stored challenge.
			_cert_store.setCertData(null);
			
			user_id = certData.getClientCert().getSubjectCN();
			if(user_id == null) {
				_logger.warn("認証エラー：ユーザIDが指定されていません。");
				retVal.set_result(RESULT.ERROR.getResult());
				// A certificate with no CN gives detail code 30.
				retVal.set_detail_code(DetailCodeManager.DC(1000000L, 220000L, 30L));
				Detail_info di = new Detail_info();
				di.set_detail(DetailCodeManager.MSG(30L));
				retVal.set_detail_info(di);
				return retVal;
			}
		        
			IBasic_profile _bpi = _factory.getBasic_profile();
	    	// On success the caller receives the result of the basic profile open, not a value
	    	// built here.
	    	retVal = _bpi.open(user_id);
    	
	    	return retVal;
		
		}finally {
			_logger.debug("--- Certificator.challenge_response end ---");
		}
	
		

	}
}
