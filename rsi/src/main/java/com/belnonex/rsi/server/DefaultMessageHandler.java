/*
 * Fallback receiver for messages that have no destination. It logs the message's header at error
 * level and drops the message, and it ignores reported exceptions.
 */
package com.belnonex.rsi.server;

import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.handler.IReceiveMessageHandler;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultMessageHandler implements IReceiveMessageHandler {

	private static Log _logger = LogFactory.getLog(DefaultMessageHandler.class);

	@Override
	public void doAccept(OMElement elem) throws InnerException {
		
		RSiElementUtil util = new RSiElementUtil(elem);
		OMElement header = util.getHeaderElem();
		// Only the header part of the element is logged, not the body.
		_logger.error("メッセージの配信先がありません。："+header.toString());
	}

	@Override
	public void doException(InnerException e) {
		//なにもしない
	}
}
