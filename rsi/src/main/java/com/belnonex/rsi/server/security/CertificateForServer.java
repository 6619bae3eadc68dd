/*
 * Runs the server side of a certificate challenge. createHash checks the uploaded client
 * certificate against the CA public key held by the shared ServerCertificate, takes its subject CN
 * as the user id, and digests that id with a random suffix to form the challenge. checkHash later
 * decodes the Base64 reply, decrypts it with the client certificate's public key and compares the
 * result with the stored challenge. The two calls need not use the same instance, because the
 * caller keeps the certificate and challenge between them.
 */
package com.belnonex.rsi.server.security;

import com.belnonex.rsi.env.FJServiceConfig;
import com.belnonex.rsi.exception.InnerException;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.env.ServiceConfig;

public class CertificateForServer {

	private static Log _logger = LogFactory.getLog(CertificateForServer.class);
	
	private String user_id = null;
	private ClientCertificateForCer clientCert = new ClientCertificateForCer();
	private String hash = null;
	
	public CertificateForServer() {
	}
	
	public ClientCertificateForCer getClientCert() {
		return clientCert;
	}
	
	public String getHash() {
		return hash;
	}

	/**
	 * Loads the CA key store only on first use; if init throws, the flag stays false and the next
	 * call tries again. Tries each algorithm in the given order and keeps the first one the
	 * platform supports; an empty array, or one with no supported name, ends in an exception.
	 */
	public String createHash(File certFile, String[] algorithm) throws InnerException {
		
		ServerCertificate serverCert = ServerCertificate.getInstance();
		if(!serverCert.isInitialized()) {
			serverCert.init(ServiceConfig.getValue("cert_ca_keystore_file"),
							FJServiceConfig.getValue("cert_ca_keystore_password"),
							ServiceConfig.getValue("cert_ca_alias"));
		}
		PublicKey publicKeySv = serverCert.getPublicKey();
		
		clientCert.init(certFile);
		if(!clientCert.verifyCertificate(publicKeySv)) {
			throw new InnerException("クライアント証明書のベリファイ失敗");
		}

		//トークンとしてユーザ名を使用する
		user_id = clientCert.getSubjectCN();
		if(user_id == null) {
			throw new InnerException("クライアント証明書にロボットIDがありません");
		}
		
		//ハッシュアルゴリズムの優先度の高いものから使用する。
		for(int i=0;i<algorithm.length;i++) {
			hash = createDigest(user_id, algorithm[i]);
			if(hash != null) {
				break;
			}
		}
		
		if(hash == null) {
			throw new InnerException("ハッシュアルゴリズムが未対応です");
		}
		
		return this.hash;
	}
	
	/**
	 * The reply passes only when decrypting it with the client's public key yields exactly the
	 * issued challenge string; a padding failure gives false, not an exception.
	 */
	public boolean checkHash(ClientCertificateForCer clientCert, String hash, String encryptedHash) throws InnerException {
		byte[] encodedBytes = null;
		
		encodedBytes = Base64.decodeBase64(encryptedHash.getBytes());
		
		PublicKey publicKeyCl = clientCert.getPublicKey();
		
		if (publicKeyCl == null) {
			throw new InnerException("クライアント公開鍵取得失敗");
		}
		
		String sentDigest = decryptChallenge(publicKeyCl, encodedBytes);
		if(sentDigest == null) {
			_logger.warn("ダイジェスト値を復号できませんでした。");
			return false;
		}
		
		if(!(hash.equals(sentDigest))) {
			_logger.warn("送信したダイジェスト値と復号したダイジェスト値が一致しませんでした。");
			return false;
		}
		
		return true;
	}
		
	public String getUser_id() {
		return user_id;
	}
	
	/**
	 * Appends a fresh random int to the id, so each call gives a new challenge: id r1 and int -42
	 * give the seed r1-42. Returns null for an unknown algorithm so the caller can move on to the
	 * next one.
	 */
	protected String createDigest(String robot_id, String algorithm) {
		String digest = null;
		
		SecureRandom random = new SecureRandom();
		
		String seed = robot_id + random.nextInt();

		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			byte[] bytes = seed.getBytes();
			md.update(bytes);
			byte[] digestBytes = md.digest();
			digest = this.byteToString(digestBytes);
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		
		return digest;
	}
	
	private String byteToString(byte[] bytes) {
	    StringBuffer sb = new StringBuffer();
	    for (int i = 0; i < bytes.length; i++) {
	        int d = bytes[i];
	        // Shifts a signed byte into the range 0 to 255 and pads it to two lowercase hex
	        // digits: byte -1 becomes 255, written ff, and byte 10 is written 0a.
	        d += d < 0 ? 256 : 0;
	        if (d < 16) {
	            sb.append("0");
	        }
	        sb.append(Integer.toString(d, 16));
	    }
	    return sb.toString();
	}	
	
	protected String decryptChallenge(PublicKey publicKey, byte[] encryptedHash) throws InnerException {
		Cipher rsaCipher = null;
		byte[] decodedBytes = null;
		
		try {
			rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsaCipher.init(Cipher.DECRYPT_MODE, publicKey);
		} catch (InvalidKeyException e) {
			throw new InnerException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new InnerException(e);
		} catch (NoSuchPaddingException e) {
			throw new InnerException(e);
		}
		
		try {
			decodedBytes = rsaCipher.doFinal(encryptedHash);
			
			
		} catch (IllegalBlockSizeException e) {
			throw new InnerException(e);
		} catch (BadPaddingException e) {	
			//署名エラーの場合BadPaddingExceptionがスローされる
			e.printStackTrace();
			return null;
		}
		
		return new String(decodedBytes);
	}
	
	
}
