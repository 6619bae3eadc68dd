/*
 * Base for invoker profiles, holding the ServerProxy used to send messages and the namespace each
 * subclass sets in its constructor; setServerProxy must run before any send.
 */
package com.belnonex.rsi.server.profile.invoker;

import com.belnonex.rsi.server.ServerProxy;

import org.alvetra.v02.profile.invoker.IProfile;

/**
 * プロファイル関連処理サーバーRSi(Invoker)プロファイル基底クラス
 */
public abstract class AbstractProfile
  implements IProfile {

	/** SoapMessage生成に使用するサーバープロキシ */
	protected ServerProxy _proxy;

	/** SoapMessageのNamespace URI（各サブクラスで具体的なURIを設定） */
	protected String _PROFILE_NS;

	public void setServerProxy(final ServerProxy proxy) {
		this._proxy = proxy;
	}

}
