/*
 * Two-way message conduit on the server. Messages are put for the down direction and taken from
 * the up direction, where a take can end with DisconnectedThrowable. A state observer is attached
 * to receive connect and terminate events.
 */
package com.belnonex.rsi.server;

import com.belnonex.rsi.exception.DisconnectedThrowable;
import com.belnonex.rsi.exception.InnerException;

import org.apache.axiom.om.OMElement;

public interface IServerTunnel {

	public void putDownboundMessage(OMElement message) throws InnerException;

	public OMElement takeUpboundMessage() throws DisconnectedThrowable;
	
	public void setConnectionStateObserver(IConnetionStateObserver proxy);
	
	public void notifyDisconnect();
}
