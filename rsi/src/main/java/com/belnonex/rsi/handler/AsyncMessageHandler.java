/*
 * Adapts incoming reply elements to an IAsyncCallBack. Each accepted element is unpacked into a
 * Ret_value and forwarded with a flag that marks the final reply, and errors pass straight to the
 * same callback.
 */
package com.belnonex.rsi.handler;

import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.axiom.om.OMElement;
import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.profile.common.Ret_value;

public class AsyncMessageHandler implements IReceiveMessageHandler {

	IAsyncCallBack _callback;
	
	public AsyncMessageHandler(IAsyncCallBack callback) {
		_callback = callback;
	}
	
	public void doAccept(OMElement elem) throws InnerException {
		
		boolean isLast = false;
		RSiElementUtil util = new RSiElementUtil(elem);
		Ret_value ret = util.getRet_value();
		// isLast is true only when the header item last_reply is exactly "1"; any other value
		// leaves it false.
		if(util.getHeaderItem("last_reply").equals("1"))
			isLast = true;
		_callback.doEvent(ret ,isLast);
	}

	@Override
	public void doException(InnerException e) {
		_callback.doException(e);
	}
}
