/*
 * Lets the thread that created the handler wait for a reply. doAccept hands the element over a
 * SynchronousQueue, and read polls it with a millisecond timeout. doException stores the error and
 * interrupts the creating thread, so a pending read rethrows it.
 */
package com.belnonex.rsi.handler;

import com.belnonex.rsi.exception.InnerException;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.apache.axiom.om.OMElement;

public class SyncMessageHandler implements IReceiveMessageHandler {

	/**
	 * A SynchronousQueue has no capacity, so put in doAccept blocks until a reader takes the
	 * element.
	 */
	BlockingQueue<OMElement> _queue = new SynchronousQueue<OMElement>();
	private Thread _ownerThread = null;
	private InnerException _e   = null;
	
	public SyncMessageHandler() {
		_ownerThread = Thread.currentThread();
	}
	
	@Override
	public void doAccept(OMElement elem) throws InnerException {
		try {
			_queue.put(elem);
		} catch (InterruptedException e) {
			throw new InnerException(e);
		}
	}
	
	@Override
	public void doException(InnerException e) {
		_e = e;
		_ownerThread.interrupt();
	}
	
	public OMElement read(long timeout) throws InnerException {
		try {
			// Returns null when the timeout passes with no element.
			return _queue.poll(timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			// An interrupt caused by doException surfaces the stored error; any other interrupt
			// wraps the InterruptedException itself.
			throw new InnerException(_e==null?e:_e);
		}
	}

	public InnerException getInterruptCauseException() {
		return _e;
	}
}
