/*
 * Wraps one client X.509 certificate read from a file. init parses the file and caches the public
 * key, and it must run before the other methods, since verifyCertificate and getSubjectCN read the
 * parsed certificate directly. verifyCertificate checks the signature against a given issuer key
 * and the current validity period, while getSubjectCN pulls the CN out of the subject name.
 */
package com.belnonex.rsi.server.security;

import com.belnonex.rsi.exception.InnerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Hashtable;

import javax.security.auth.x500.X500Principal;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClientCertificateForCer {
	private static Log _logger = LogFactory.getLog(ClientCertificateForCer.class);
	
	private X509Certificate cert = null;
	private PublicKey publicKey = null;
	
	public ClientCertificateForCer() {
	}
	
	public void init(File certFile) throws InnerException {
		cert = createCertificate(certFile);
		publicKey = createPublicKey(cert);
	}
	
	public X509Certificate getCert() {
		return cert;
	}
	public PublicKey getPublicKey() {
		return publicKey;
	}


	/**
	 * The signature is checked before the dates; each failure is logged by its type and turned
	 * into false, so callers see only a yes or no.
	 */
	public boolean verifyCertificate(PublicKey publicKey) {
		try {
			cert.verify(publicKey);
			cert.checkValidity();
			return true;
		} catch (InvalidKeyException e) {
			_logger.error("無効な鍵です。:" + e.getMessage());
		} catch (CertificateExpiredException e) {
			_logger.error("証明書の有効期限が切れています。:" + e.getMessage());
		} catch (CertificateNotYetValidException e) {
			_logger.error("証明書はまだ有効期間に入っていません。:" + e.getMessage());
		} catch (CertificateException e) {
			_logger.error("符号化エラーです。:" + e.getMessage());			
		} catch (NoSuchAlgorithmException e) {
			_logger.error("サポートされていない署名アルゴリズムです。:" + e.getMessage());
		} catch (NoSuchProviderException e) {
			_logger.error("デフォルトプロバイダがありません。:" + e.getMessage());
		} catch (SignatureException e) {
			_logger.error("署名エラーです。:" + e.getMessage());
		}
		return false;
	}
		
	/**
	 * Returns null when the subject has no CN attribute; for a subject written as CN=r1,O=Org the
	 * result is r1.
	 */
	public String getSubjectCN() {
		X500Principal subject = cert.getSubjectX500Principal();
		Hashtable<String, String> subjectTable = getSubjectTable(subject);
		return subjectTable.get("CN");
	}
	

	/**
	 * Splits the RFC 2253 name on unescaped commas into attribute-to-value pairs; a value keeps
	 * its escapes, and a repeated attribute keeps only its last value.
	 */
	private Hashtable<String, String> getSubjectTable(X500Principal subject) {
		Hashtable<String, String> result = new Hashtable<String, String>();
		String[] token = null;
		// The lookbehind skips commas preceded by a backslash, so CN=a\,b,O=x splits into CN=a\,b
		// and O=x.
		for(String rdn : subject.getName().split("(?<!\\\\),")) {
			// The limit of two keeps any later equals sign inside the value.
			token = rdn.split("=", 2);
			
			result.put(token[0], token[1]);			
		}

		return result;
	}

	private X509Certificate createCertificate(File certFile) throws InnerException {
		CertificateFactory certFactory = null;
		Certificate certcl = null;
		FileInputStream is = null;
		X509Certificate result = null;
		
		try {
			is = new FileInputStream(certFile);
		} catch (FileNotFoundException e) {
			throw new InnerException(e);
		}

		try {
			certFactory = CertificateFactory.getInstance("X.509");
			certcl = certFactory.generateCertificate(is);
			// Rejects anything the factory gives back that is not an X509Certificate, wrapped as
			// an InnerException like the parse errors.
			if(!"X.509".equals(certcl.getType()) || !(certcl instanceof X509Certificate)) {
				throw new InnerException("証明書がX.509フォーマットではありません");
			}
			result = (X509Certificate) certcl;
		} catch (CertificateException e) {
			throw new InnerException(e);
		}finally{
			try {
				if(is != null) {
					is.close();
				}
			}catch (IOException e) {
				//ignore
			}
		}
		
		return result;
	}

	private PublicKey createPublicKey(X509Certificate cert) {
		return cert.getPublicKey();
	}
}
