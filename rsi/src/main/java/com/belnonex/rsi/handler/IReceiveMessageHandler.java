/*
 * Receiver contract: doAccept takes each delivered element, and doException reports a failure in
 * place of an element.
 */
package com.belnonex.rsi.handler;

import com.belnonex.rsi.exception.InnerException;

import org.apache.axiom.om.OMElement;

public interface IReceiveMessageHandler{
	public void doAccept(OMElement elem) throws InnerException;
	public void doException(InnerException e);
}
