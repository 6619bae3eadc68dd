/*
 * Up-channel contract: one RSi element in, one SOAP envelope reply out.
 */
package com.belnonex.rsi.server;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;

public interface UpChannelServiceInterface {
	public SOAPEnvelope putMessage(OMElement elemRSi);
}
