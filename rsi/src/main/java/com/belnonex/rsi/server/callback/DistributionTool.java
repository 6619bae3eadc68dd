/*
 * Runs one content distribution on its own thread. An IDistributor set through setDistributor
 * produces a Ret_value on each pass, and the ServerProxy sends each result as a distribute message
 * tagged with the request's message id. startDistribution launches the loop; stopDistribute clears
 * the volatile _running flag and asks the distributor to terminate, after which the loop sends one
 * final message marked last and ends. The span sets the pause in milliseconds between passes.
 */
package com.belnonex.rsi.server.callback;

import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.server.ServerProxy;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.acceptor.IDistributor;
import org.alvetra.v02.profile.common.Ret_value;

public class DistributionTool implements IDistributionTool, Runnable {
	private static Log _logger = LogFactory.getLog(DistributionTool.class);
	private Thread _thDistrib;
	private IDistributor _distrib;
	/**
	 * This is volatile because stopDistribute writes it while the run loop reads it on the
	 * distribution thread.
	 */
	private volatile boolean _running;
	private ServerProxy _proxy;
	private long _conv_id;
	private long _distribution_id;
	private String _re_msg_id;
	private int _span;

	public DistributionTool(ServerProxy proxy, long conv_id, long distribution_id, String re_msg_id, int span) {
		_proxy = proxy;
		_conv_id = conv_id;
		_distribution_id = distribution_id;
		_re_msg_id = re_msg_id;
		_span = span;
	}

	/**
	 * This leaves the conversation and distribution ids at 0 and the span at 0, so the loop sends
	 * with no pause.
	 */
	public DistributionTool(ServerProxy proxy, String re_msg_id) {
		_proxy = proxy;
		_re_msg_id = re_msg_id;
	}

	public void setDistributor(IDistributor distrib) {
		_distrib = distrib;
	}

	public IDistributor getDistributor() {
		return _distrib;
	}

	public void startDistribution() throws RSiException {
		if (_distrib == null) {
			throw new RSiException("配信プラグインがセットされていません。");
		}

		// Each call makes a new thread; calling twice runs two loops over the same distributor.
		// The flag is set before the thread starts, so a stop that comes first is not undone.
		_running = true;
		_thDistrib = new Thread(this);
		_thDistrib.setName(DistributionTool.class.getSimpleName() + "-" + _re_msg_id);
		_thDistrib.start();
	}

	@Override
	public void stopDistribute() {
		_running = false;
		// Before startDistribution has run, or with no distributor set, only the flag changes and
		// terminate is not called.
		if(_thDistrib != null && _distrib != null) {
			_distrib.terminate();
			_logger.debug("配信処理停止を受け付けました。RE_MSGID:" + _re_msg_id);
		}
	}
        
	@Override
	public boolean isAlive() {
		if(_thDistrib != null && _thDistrib.isAlive()) {
			return true;
		}
		return false;
	}

	/**
	 * Sends a single result supplied by the caller outside the loop, and turns a proxy
	 * InnerException into an RSiException.
	 */
	public void returnValue(Ret_value retVal, boolean last) throws RSiException {
		RSiElementUtil util = new RSiElementUtil(retVal);
		try {
			_proxy.sendDistributeMessage(util.getRSiElement(), _re_msg_id, last);
		} catch (InnerException e) {
			_logger.error("DistributionTool.returnValue InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		}
	}

	@Override
	public void run() {
		_logger.info("--- DistributionTool.run start --- RE_MSGID:" + _re_msg_id);

		for (;;) {
			// 停止要求後は最後の1回を送信してから終了する
			boolean last = !_running;

			try {
				Ret_value ret = _distrib.doProcess();
				RSiElementUtil util = new RSiElementUtil(ret);
				_proxy.sendDistributeMessage(util.getRSiElement(), _re_msg_id, last);

			} catch (Exception e) {
				e.printStackTrace();
				_logger.error("例外が発生しました。DistributionToolを終了します。:" + _re_msg_id, e);
				break;
			}

			if(last) {
				break;
			}

			// A span of zero or less sends back to back; an interrupt cuts one wait short and
			// keeps the interrupt flag set, so the next send fails and the loop ends.
			if(_span > 0) {
				try {
					Thread.sleep(_span);
				} catch (InterruptedException e) {
					_logger.warn("配信処理中に割り込みが発生しました。", e);
					Thread.currentThread().interrupt();
				}
			}
		}
		_logger.info("--- DistributionTool.run end --- RE_MSGID:" + _re_msg_id);
	}

	public Thread getDistributeThread() {
		return _thDistrib;
	}

	public void interruptDistribute() {
		if(_thDistrib != null) {
			_logger.debug("配信スレッドに割り込みを掛けます。RE_MSGID:" + _re_msg_id);
			// With the reference cleared, isAlive then returns false and stopDistribute skips
			// terminate, even though the interrupted thread may still be finishing.
			_thDistrib.interrupt();
			_thDistrib = null;
		}
	}

	public long getDistributionId() {
		return _distribution_id;
	}

}
