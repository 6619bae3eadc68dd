/*
 * Pairs the challenge digest issued to a client with that client's parsed certificate, so the
 * reply can be checked later.
 */
package com.belnonex.rsi.server.security;

public class CertData {
	private String hash = null;
	private ClientCertificateForCer clientCert = null;
	
	public String getHash() {
		return hash;
	}
	public void setHash(String hash) {
		this.hash = hash;
	}
	public ClientCertificateForCer getClientCert() {
		return clientCert;
	}
	public void setClientCert(ClientCertificateForCer clientCert) {
		this.clientCert = clientCert;
	}
	
	
}
