/*
 * Process-wide registry that maps comm_id to ServerTunnel, reached through the single instance
 * returned by getInstance. getTunnel returns the existing tunnel or creates one, wires a
 * ServerProxy as its observer and stores it. deleteTunnel removes and terminates a tunnel. Both
 * methods synchronize on the one instance, so a lookup and its insert happen as one step.
 */
package com.belnonex.rsi.server;

import com.belnonex.rsi.exception.InnerException;

import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RelationManager {
	private static Log _logger = LogFactory.getLog(RelationManager.class);

	// 当クラスの唯一のインスタンス変数
	private static RelationManager _relation = new RelationManager();
	/**
	 * A static map shared by all callers. Hashtable locks each call, and the synchronized methods
	 * also make check-then-put atomic.
	 */
	private static Hashtable<String, ServerTunnel> _tunnelList = new Hashtable<String, ServerTunnel>();

	// 他のクラスからのインスタンス化を許さない為、コンストラクタをprivateにする
	private RelationManager() {
	}

	public static RelationManager getInstance() {
		return _relation;
	}
	
	public synchronized ServerTunnel getTunnel(String comm_id) {

		_logger.trace("--- RelationManager.getTunnel start ---");
		ServerTunnel tunnel = null;
		tunnel = _tunnelList.get(comm_id);

		// 既存トンネルが無いか？
		if (tunnel == null) {
			// トンネル新規作成
			tunnel = new ServerTunnel(comm_id);
			IConnetionStateObserver _proxy = new ServerProxy(tunnel);
			tunnel.setConnectionStateObserver(_proxy);
			_tunnelList.put(comm_id, tunnel);
			_logger.info("Tunnelを新規作成しました。" + comm_id);
		}
		else {
			_logger.debug("Tunnelを取得しました。" + comm_id);
		}
		_logger.trace("--- RelationManager.getTunnel end ---");
		return tunnel;
	}

	/**
	 * An unknown comm_id is ignored. After removal, a later getTunnel for the same id creates a
	 * new tunnel.
	 */
	public synchronized void deleteTunnel(String comm_id) throws InnerException {

		_logger.trace("--- RelationManager.deleteTunnel start ---");
		// 既存トンネルがあるか？
		if (_tunnelList.containsKey(comm_id)) {
			ServerTunnel tunnel = _tunnelList.remove(comm_id);
		    tunnel.terminate();
			_logger.info("Tunnelを削除しました。comm_id=" + comm_id);
		}
		_logger.trace("--- RelationManager.deleteTunnel start ---");
	}
}
