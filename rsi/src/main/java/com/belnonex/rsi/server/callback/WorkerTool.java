/*
 * Runs a worker module on its own thread for one conversation. setWoker supplies the IWorker, and
 * startWorker launches run, which calls initialize, then execute repeatedly, then exit. stopWorker
 * clears the volatile flag the loop checks and asks the worker to terminate, and interruptWorker
 * interrupts the thread.
 */
package com.belnonex.rsi.server.callback;

import com.belnonex.rsi.server.ServerProxy;
import com.belnonex.rsi.server.profile.invoker.InvokerProfileFactory_impl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.acceptor.IWorker;
import org.alvetra.v02.profile.acceptor.IWorkerTool;
import org.alvetra.v02.profile.invoker.InvokerProfileFactory;

public class WorkerTool implements IWorkerTool, Runnable {
	private static Log _logger = LogFactory.getLog(WorkerTool.class);
	private volatile boolean _running;
	private IWorker _worker;
	private ServerProxy _proxy;
	private long _conv_id;
	private Thread _thWorker;

	public WorkerTool(ServerProxy proxy, long conv_id) {
		this._conv_id = conv_id;
		this._proxy = proxy;
	}

	public long getConv_id() {
		return this._conv_id;
	}

	public void setWoker(IWorker worker) {
		this._worker = worker;
	}

	/**
	 * setWoker must be called first, or RSiException is thrown and no thread starts.
	 */
	public void startWorker() throws RSiException {
		if (this._worker == null)
			throw new RSiException("ワーカーモジュールが設定されていません。");

		// ワーカースレッドを起動
		// The flag is set before the thread starts, so a stop that comes first is not undone.
		this._running = true;
		this._thWorker = new Thread(this);
		this._thWorker.setName(WorkerTool.class.getSimpleName() + "-" + this._conv_id);
		this._thWorker.start();
	}

	public void stopWorker() {
		this._running = false;

		// terminate is sent only while a started thread has not yet finished run, since run clears
		// _thWorker when it ends.
		if (this._thWorker != null && this._worker != null) {
			this._worker.terminate();
			_logger.debug("Worker停止を受け付けました。" + this._conv_id);
		}
	}

	public void interruptWorker(){
		if (this._thWorker != null) {
			_logger.debug("Workerスレッドに割り込みを掛けます。");
			this._thWorker.interrupt();
		}
	}

	public void run() {
		_logger.info("--- WorkerTool.run start --- conv_id:" + this._conv_id);

		// The loop runs only if initialize returns true and no stop came; exit is called in
		// either case.
		this._running = this._worker.initialize() && this._running;
		while (this._running && this._worker.execute())
			; // executeがfalseを返すか停止されるまで繰り返す

		// exit runs once whatever ended the loop, and clearing _thWorker makes later stop and
		// interrupt calls skip the thread.
		this._running = false;
		this._worker.exit();
		this._thWorker = null;

		_logger.info("--- WorkerTool.run end --- conv_id:" + this._conv_id);
	}

	/**
	 * Each call builds a new factory bound to this tool's proxy.
	 */
	public InvokerProfileFactory getProfileFactory() {
		InvokerProfileFactory_impl factory = new InvokerProfileFactory_impl();
		factory.setServerProxy(_proxy);
		return factory;
	}
}
