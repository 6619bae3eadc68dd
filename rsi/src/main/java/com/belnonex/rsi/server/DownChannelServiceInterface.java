/*
 * Service contract for the down channel: one request element in, one SOAP envelope out.
 */
package com.belnonex.rsi.server;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;

public interface DownChannelServiceInterface {

	public abstract SOAPEnvelope getMessage(OMElement elemRSi);

}
