/*
 * Connects one communication ID's client side and server side through two bounded queues: upbound
 * for messages from the client and downbound for messages going out to it. Puts wait up to a
 * configured number of milliseconds and throw InnerException if the queue stays full. The upbound
 * take blocks with no time limit, and an interrupt there becomes DisconnectedThrowable. A one-shot
 * latch lets a disconnect handler wait in awaitDisconnect until notifyDisconnect is called or a
 * configured time passes.
 */
package com.belnonex.rsi.server;

import com.belnonex.rsi.env.FJServiceConfig;
import com.belnonex.rsi.exception.DisconnectedThrowable;
import com.belnonex.rsi.exception.InnerException;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.env.ServiceConfig;

public class ServerTunnel implements IServerTunnel{
	
	private static Log _logger = LogFactory.getLog(ServerTunnel.class);

	private IConnetionStateObserver _conobserver;
	private BlockingQueue<OMElement> _upboundQueue;
	private BlockingQueue<OMElement> _downboundQueue;
	/**
	 * Milliseconds that both put methods wait for free space, read once when the tunnel is built.
	 */
	private long _queue_entry_timeout;
	private String _comm_id;
	
	public ServerTunnel(String comm_id){
	    _comm_id = comm_id;
		// One configured capacity bounds each queue on its own, so a value of 100 allows 100
		// pending elements in each direction; a non-numeric setting makes parseInt throw
		// NumberFormatException from the constructor.
		int capacity = Integer.parseInt(ServiceConfig.getValue(FJServiceConfig.PROP_QUEUE_ENTRY_MAX, FJServiceConfig.DEF_QUEUE_ENTRY_MAX));
		_upboundQueue = new LinkedBlockingQueue<OMElement>(capacity);
        _downboundQueue = new LinkedBlockingQueue<OMElement>(capacity);
        _queue_entry_timeout = Long.parseLong(ServiceConfig.getValue(FJServiceConfig.PROP_QUEUE_ENTRY_TIMEOUT, FJServiceConfig.DEF_QUEUE_ENTRY_TIMEOUT));		
	}

	public String getComm_id() {
		return _comm_id;
	}

    public void putUpboundMessage(OMElement element) throws InnerException {
        try {
			// offer returns false when the queue is still full after the timeout; that case and an
			// interrupt both surface to the caller as InnerException.
			boolean ret = _upboundQueue.offer(element, _queue_entry_timeout, TimeUnit.MILLISECONDS);
			if( ! ret){
				throw new InnerException("受信キューが一杯です。サーバのメッセージ処理が停滞している可能性があります。");
			}
		} catch (InterruptedException e) {
			throw new InnerException(e);
		}
    }
    
    @Override
    public OMElement takeUpboundMessage() throws DisconnectedThrowable {
        try {
			// Waits as long as needed and never returns null.
			return _upboundQueue.take();
		} catch (InterruptedException e) {
			//クライアントとの接続が終了すると、このメソッドは割り込みが発生して抜けてくる
			throw new DisconnectedThrowable();
		}
    }
    
    public boolean isUpboundMessageEmpty() {
        return _upboundQueue.isEmpty();
    }

    @Override
    public void putDownboundMessage(OMElement element) throws InnerException {
        try {
			boolean ret = _downboundQueue.offer(element, _queue_entry_timeout, TimeUnit.MILLISECONDS);
			if( ! ret){
				throw new InnerException("送信キューが一杯です。ロボットへのメッセージ転送が遅延している可能性があります。");
			}
		} catch (InterruptedException e) {
			throw new InnerException(e);
		}
        
    }
    
    public OMElement pollDownboundMessage(long timeout) throws InnerException {
        try {
			// This timeout is in seconds, unlike the millisecond put timeout; with 30 it waits up
			// to 30 s and returns null if nothing arrives.
			return _downboundQueue.poll(timeout, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new InnerException(e);
		}
    }
    
    public boolean isDownboundMessageEmpty() {
        return _downboundQueue.isEmpty();
    }

    public void terminate(){
    	// The observer is optional; with none set, terminate does nothing.
    	if(_conobserver != null){
    		_conobserver.onTerminate();
    	}
    }

	//disconnectで待っているholderの為のCountDownLatch
    private CountDownLatch disconSignal = new CountDownLatch(1);
    
    //notifyDisconnectが呼ばれるか、設定時間が経過するまで待つ
    public void awaitDisconnect()  {
		// The setting is re-read on every call, and the await result is ignored, so a caller
		// cannot tell a signal from a timeout.
		try {
			long awaiting = Long.parseLong(ServiceConfig.getValue(FJServiceConfig.PROP_DISCONNECT_AWAITING_TIME, FJServiceConfig.DEF_DISCONNECT_AWAITING_TIME));
	    	disconSignal.await(awaiting, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			_logger.warn("disconnect処理中に割り込みが発生しました。", e);
			// Restores the interrupt flag that await cleared, so the calling thread still sees the
			// interrupt.
			Thread.currentThread().interrupt();
		}
    }
	@Override
	public void notifyDisconnect() {
		// The latch starts at one, so the first call releases every current and later waiter;
		// further calls have no effect.
		disconSignal.countDown();
	}

	@Override
	public void setConnectionStateObserver(IConnetionStateObserver observer) {
		// Only one observer is kept; setting another replaces the previous one.
		_conobserver = observer;
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		_logger.debug("ServerTunnelが破棄されました。");
	}
}
