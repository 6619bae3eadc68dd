/*
 * Holds the CA certificate and its public key from a JKS key store, shared through a single lazily
 * created instance. init loads the store, reads the certificate under the alias and takes its
 * public key, and it sets the initialized flag only when all three steps succeed. isInitialized
 * therefore tells callers whether getPublicKey can be used.
 */
package com.belnonex.rsi.server.security;

import com.belnonex.rsi.exception.InnerException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

public class ServerCertificate {

	private static ServerCertificate instance = null;
	
	private KeyStore keyStore = null;
	private Certificate cert = null;
	private PublicKey publicKey = null;
	private boolean initialized = false;
	
	private ServerCertificate() {
	}
	
	public static ServerCertificate getInstance() {
		if(instance == null) {
			instance = new ServerCertificate();
		}
		return instance;
	}

	public void init(String keyStorePath, String password, String alias) throws InnerException {
		keyStore = loadKeyStore(keyStorePath, password);
		cert = createCertificate(keyStore, alias);
		if(cert == null) {
			throw new InnerException("証明書エイリアスの値が不正です。");
		}
		publicKey = createPublicKey(cert);
		if(publicKey == null) {
			throw new InnerException("サーバ証明書公開鍵の取得に失敗しました。");
		}
		// Reached only after both null checks, so a failed init leaves the flag false and a later
		// init can retry.
		initialized = true;
	}
	

	public KeyStore getKeyStore() {
		return keyStore;
	}
	public Certificate getCert() {
		return cert;
	}
	public PublicKey getPublicKey() {
		return publicKey;
	}
	

	public boolean isInitialized() {
		return initialized;
	}
	
	private KeyStore loadKeyStore(String keyStorePath, String password) throws InnerException {
		KeyStore result = null;
		FileInputStream is = null;
		try {
			result = KeyStore.getInstance("JKS");
			is = new FileInputStream(keyStorePath);
			// Any load failure is rethrown as an InnerException with a message naming its kind;
			// the original exception is not attached.
			result.load(is, password.toCharArray());
		} catch (KeyStoreException e) {
			throw new InnerException("キーストアの取得に失敗しました。");
		} catch (FileNotFoundException e) {
			throw new InnerException("指定されたキーストアファイルが見つかりません。");
		} catch (NoSuchAlgorithmException e) {
			throw new InnerException("指定されたアルゴリズムは使用できません。");
		} catch (CertificateException e) {
			throw new InnerException("証明書の符号化中にエラーが発生しました。");
		} catch (IOException e) {
			throw new InnerException("キーストアファイルの読み込み中にエラーが発生しました。");
		}finally{
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
					throw new InnerException("キーストアファイルのクローズ処理で例外が発生しました。", e);
				}
			}
		}
		return result;
	}

	private Certificate createCertificate(KeyStore keyStore, String Alias) throws InnerException {
		Certificate result = null;
		try {
			// KeyStore.getCertificate returns null for an unknown alias, which init turns into an
			// exception.
			result = keyStore.getCertificate(Alias);
		} catch (KeyStoreException e) {
			throw new InnerException(e);
		}
		return result;
	}

	private PublicKey createPublicKey(Certificate cert) {
		return cert.getPublicKey();
	}
}
