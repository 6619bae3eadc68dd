package com.belnonex.rsi;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.handler.IReceiveMessageHandler;

import org.apache.axiom.om.OMElement;

/** The default message handler named in the test settings: it keeps what reaches it. */
public class TestDefaultHandler implements IReceiveMessageHandler {

	/**
	 * Static and shared by every test. Nothing clears it, so a test should poll only for what it
	 * sent.
	 */
	public static final BlockingQueue<OMElement> received = new LinkedBlockingQueue<OMElement>();

	@Override
	public void doAccept(OMElement elem) throws InnerException {
		received.add(elem);
	}

	/**
	 * Exceptions reaching this handler are ignored.
	 */
	@Override
	public void doException(InnerException e) {
	}
}
