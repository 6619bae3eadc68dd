/*
 * Holds what every profile converter shares: a factory obtained in the constructor, the
 * ServerProxy, the IWorkerTool a subclass sets during start_profile, and distribution tools mapped
 * by string key. Subclasses implement execMethod to turn already-checked OMElement arguments into
 * a profile call. The remaining methods here add, find and remove tools and stop all of them at
 * once. stopWorker and terminateProfile are empty here, so only a subclass that overrides them,
 * such as CommandCallback, releases anything.
 */
package com.belnonex.rsi.server.callback;

import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.server.ServerProxy;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.acceptor.AcceptorProfileFactory;
import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.acceptor.IWorkerTool;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * 各プロファイル(インタフェース)のコンバーターに共通のベースクラス
 */
public abstract class AbstractCallback {

	private static Log _logger = LogFactory.getLog(AbstractCallback.class);

	/** プロファイル(インタフェース)を取得するProfileFactory */
	protected AcceptorProfileFactory _factory = null;
	/** Start_profile呼び出し時に設定されるIWorkerToolインスタンス */
	protected IWorkerTool _worker_tool;
	/** サーバのインターフェースの通信を委譲するクラス */
	protected ServerProxy _proxy = null;
	/** プロファイルのメソッドから使用する各種配信ツールのインスタンス */
	protected HashMap<String, IDistributionTool> _distribs = new HashMap<String, IDistributionTool>();

	/**
	 * コンストラクタ
	 * @param proxy サーバのインターフェースの通信を委譲するクラス
	 */
	protected AbstractCallback(ServerProxy proxy) throws AcceptorFaultException {
		try {
			// A failure here prints the stack trace and is rethrown as AcceptorFaultException, so
			// no callback is built without a factory. The proxy is stored only after the factory
			// has been obtained.
			_factory = AcceptorProfileFactory.newInstance();
		} catch (RSiException e) {
			e.printStackTrace();
			throw new AcceptorFaultException("AcceptorProfileFactoryインスタンスが取得できませんでした。");
		}
		_proxy = proxy;
	}

	/**
	 * OMElementからArgを作成し、プロファイルの各メソッドの呼び出しを行う
	 * @param methodName メソッド名
	 * @param args 引数チェック済み・ローカル名変換済みOMElementの配列(名前空間は無いものとする)
	 * @param message_type メッセージタイプ
	 * @param message_id メッセージID
	 * @return 戻り値のRet_value
	 * @throws InnerException
	 */
	public abstract Ret_value execMethod(String methodName, OMElement[] args, String message_type,
			String message_id) throws InnerException;

	/**
	 * 配信ツールを一括停止する
	 */
	public void terminateDistribute() {

		IDistributionTool dist;
		// Each tool is stopped before the map is cleared, and afterwards getDistributionTool
		// returns null for every key.
		for (Iterator<IDistributionTool> it = _distribs.values().iterator(); it.hasNext();) {
			dist = it.next();
			dist.stopDistribute();
		}
		_distribs.clear();
		_logger.debug(this.getClass().getSimpleName()+"の配信ツールを始末しました。");
	}
	/**
	 * 配信ツールを追加する
	 * @param key 配信ツールを登録するキー
	 * @param the_tool 登録する配信ツール
	 */
	public void registDistributionTool(String key, IDistributionTool the_tool) {
		// A second tool under the same key replaces the first without stopping it.
		_distribs.put(key, the_tool);
	}
	/**
	 * 配信ツールを削除する
	 * @param key 配信ツールを削除するキー
	 */
	public void unregistDistributionTool(String key) {
		_distribs.remove(key);
	}

	/**
	 * 配信ツールを取得する
	 * @param key 配信ツールを登録したキー
	 * @return 配信ツール
	 */
	public IDistributionTool getDistributionTool(String key){
		return _distribs.get(key);
	}


	/**
	 * ワーカースレッドを停止する
	 */
	public void stopWorker() {
		// ベースクラスでは何もしない
	}

	/**
	 * start_profileで取得したIWorkerToolを終了する
	 */
	public void terminateProfile() {
		// ベースクラスでは何もしない
	}
}
