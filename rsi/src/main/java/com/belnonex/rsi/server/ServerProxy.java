/*
 * Connects server-side components with a robot over a tunnel in both directions. Outbound methods
 * stamp RSi header fields (message id, direction, type, timestamp, version 2.3) on a message and
 * put it on the tunnel's downbound side. An inner dispatcher thread takes upbound messages and
 * routes each one to a handler found by a key built from direction, type and reply-to id. Sync and
 * async-request sends register a one-shot handler under their new id before sending, then wait on
 * it for a configured time. Incoming CLtoSV requests go to one shared handler, which picks a
 * per-namespace profile callback (created once and cached), runs the named method and sends back
 * any return value. The dispatcher starts in the constructor; when its loop ends, every cached
 * callback is terminated and cleared.
 */
package com.belnonex.rsi.server;

import com.belnonex.rsi.env.FJServiceConfig;
import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.DisconnectedThrowable;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.handler.AsyncMessageHandler;
import com.belnonex.rsi.handler.IReceiveMessageHandler;
import com.belnonex.rsi.handler.SyncMessageHandler;
import com.belnonex.rsi.server.callback.AbstractCallback;
import com.belnonex.rsi.server.callback.BasicCallback;
import com.belnonex.rsi.server.callback.CommandCallback;
import com.belnonex.rsi.server.callback.ContentsCallback;
import com.belnonex.rsi.server.callback.DataPushCallback;
import com.belnonex.rsi.server.callback.InformationCallback;
import com.belnonex.rsi.server.callback.MotionCallback;
import com.belnonex.rsi.server.callback.MotionPatternCallback;
import com.belnonex.rsi.server.callback.MultimediaCallback;
import com.belnonex.rsi.server.callback.TaskCallback;
import com.belnonex.rsi.util.CommUtil;
import com.belnonex.rsi.util.RSiElementUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import javax.servlet.ServletContext;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.transport.http.HTTPConstants;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.env.ServiceConfig;
import org.alvetra.v02.exception.RSiRuntimeException;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * サーバプロキシ
 * 
 * サーバ上で動作するコンポーネントとのデータのやりとりを担う。
 * データの受信はMessageDispatcherに担わせる。
 * 
 *
 */
public final class ServerProxy implements IConnetionStateObserver{
	/** ロガー */
	private static Log _logger = LogFactory.getLog(ServerProxy.class);
	
	/** CallbackGroup myCallbackGroup */
	protected Hashtable<String, AbstractCallback> _callback_group = new Hashtable<String, AbstractCallback>();
	
	/** ロボットへの接続 */
	protected IServerTunnel _tunnel; 
	
	/** ServerProxyのディスパッチャー */
	protected MessageDispatcher _msgDisp;
	
	/** Invoker起動可否フラグ */
	private InvokerState _state = new InvokerState();

	/** コンテナ 基準パスの取り出し */
	private String _basePath = null;
	
	/** サーブレットコンテキスト */
	private ServletContext _svcon = null;
	
	/**
	 * コンストラクタ
	 * @param tunnel サーバトンネル
	 */
	public ServerProxy(IServerTunnel tunnel){
		//MessageContextより基準パスを取り出すための準備
		MessageContext mc = MessageContext.getCurrentMessageContext();
		// Needs a current Axis2 message context that holds the servlet context. The web root's
		// real path and the context are kept so that run(), which executes outside any request,
		// can pass them on.
		ServletContext svcon = (ServletContext)mc.getProperty(HTTPConstants.MC_HTTP_SERVLETCONTEXT);
		_basePath = svcon.getRealPath("/");
		_logger.debug("実行時ベースパス：" + _basePath);
		_svcon = svcon;
		
		_tunnel = tunnel;
		// The dispatcher reads only the upbound side of the same tunnel, while every send in this
		// class writes to its downbound side.
		_msgDisp = new MessageDispatcher(tunnel);
		
		CLtoSVMessageHandler csmHandler = new CLtoSVMessageHandler();
		// All three keys have an empty message-id part. A CLtoSV request with an empty
		// reply_to_message_id builds exactly these keys in run() and reaches csmHandler; one with
		// a non-empty reply id falls through to the default handler.
		String asynckey = CommUtil.createMHKey("CLtoSV","async","");
		String synckey = CommUtil.createMHKey("CLtoSV","sync","");
		String notifykey = CommUtil.createMHKey("CLtoSV","notify","");
		_msgDisp.setHandler(asynckey, csmHandler);
		_msgDisp.setHandler(synckey, csmHandler);
		_msgDisp.setHandler(notifykey, csmHandler);
		
		// The handler class name comes from configuration and is created through its no-argument
		// constructor. Any failure, including a class that is not an IReceiveMessageHandler, falls
		// back to the built-in DefaultMessageHandler.
		String defHandlerName = ServiceConfig.getValue(
				"default_message_handler", 
				"com.belnonex.rsi.server.DefaultMessageHandler");
		IReceiveMessageHandler handler = null;
		try {
			Class<?> clazz = Class.forName(defHandlerName);
			handler = (IReceiveMessageHandler)clazz.newInstance();
		}
		catch (Exception e) {
			_logger.error("デフォルトメッセージハンドラ生成でエラーが発生しました。", e);
			_logger.warn("組み込みのデフォルトメッセージハンドラを登録しました。");
			handler = new DefaultMessageHandler();
		}
		// Must be set before start(), because run() asserts that a default handler is present.
		_msgDisp.setDefaultHandler(handler);
		
		// The thread runs until the tunnel reports a disconnect or quit() clears the loop flag.
		_msgDisp.start();
	}
	
	/**
	 * コンテナから得た基準パスを取得する。
	* 基準パス 基準パスの取り出し
	* @return 基準パス
	*/
	public String getBasePath(){
		return _basePath;
	}
	
	/**
	 * Invokerの起動状態の管理クラスを返す。
	 * @return Invokerの起動状態の管理クラス
	 */
	public InvokerState getInvokerState(){
		// The same instance gates every send through isInvokerEnable, so changes made through it
		// take effect on the next send.
		return _state;
	}

	/**
	 * サービスコントローラの生成するメッセージIDを取得する。
	 * @return サービスコントローラの生成IDをつけたメッセージID
	 */
	private String getMessageId(){
		// The id is also the last part of the reply handler's key, so replies are matched by it.
		return "SV_" + CommUtil.getUniqueID();
	}
	
	/**
	 * メッセージを送信する。
	 * @param elem 送信するメッセージ
	 * @return 返信メッセージ
	 * @throws InnerException
	 */
	public OMElement sendSyncMessage(OMElement elem) throws InnerException{
		_logger.debug("--- ServerProxy.sendSyncMessage start ---");

		RSiElementUtil util = new RSiElementUtil(elem);
		
		//Invoker起動可否をチェック
		String opns = util.getOperationNamespace();
		// The whole operation namespace is checked. The error message shows only the text after
		// the last '/', e.g. "a/b/Foo" gives "Foo"; with no '/', lastIndexOf returns -1 and the
		// whole string is shown.
		if(!_state.isInvokerEnable(opns)){
			String prof = opns.substring(opns.lastIndexOf('/')+1);
			throw new InnerException(prof + "は利用できない状態です。" );
		}

		OMElement result = null;
		
		// メッセージIDの設定
		String message_id = getMessageId();
		util.setHeaderItem("direction", "SVtoCL");
		util.setHeaderItem("message_type", "sync");
		util.setHeaderItem("message_id", message_id);
		util.setHeaderItem("timestamp", RSiElementUtil.getTimestamp());
		util.setHeaderItem("version", "2.3");
		
		//返信用
		String key = CommUtil.createMHKey("SVtoCL","sync",message_id);
		// The handler is registered before the message goes out, so a reply that arrives before
		// read() starts still finds its key instead of reaching the default handler.
		SyncMessageHandler syncHandler = new SyncMessageHandler();
		_msgDisp.setHandler(key, syncHandler);

		OMElement sendelem = util.getRSiElement();
		_tunnel.putDownboundMessage(sendelem);
		
		// 戻りメッセージ受信を行う。
		long awaiting = Long.parseLong(ServiceConfig.getValue(
				FJServiceConfig.PROP_SYNCMSG_RETURN_AWAITING_TIME, 
		        FJServiceConfig.DEF_SYNCMSG_RETURN_AWAITING_TIME));
		result = syncHandler.read(awaiting);
		// A null result means no reply came within the wait. The handler is removed here because
		// the dispatcher removes it only when it delivers a reply.
		if(result == null){
			_msgDisp.removeHandler(key);
			throw new InnerException("応答型メッセージの返却メッセージ待ちでTimeoutしました。");
		}
		
		//返却メッセージ受信 例外？
		RSiElementUtil util2 = new RSiElementUtil(result);
		String operation = util2.getOperationName();
		// A reply whose operation is rsi_fault becomes an InnerException carrying the fault's
		// message parameter. Removing an already-removed key from the Hashtable does nothing.
		if(operation.equals("rsi_fault")){
			_msgDisp.removeHandler(key);
			String msg = util2.getOperationParam("message");
			throw new InnerException("ロボットからrsi_faultを受信しました：" + msg);
		}
		
		_logger.debug("--- ServerProxy.sendSyncMessage end ---");
		return result;
	}

	/**
	 * 通知メッセージを送信する。
	 * @param elem 送信するメッセージ
	 * @throws InnerException
	 */
	public void sendNotifyMessage(OMElement elem) throws InnerException{
		_logger.debug("--- ServerProxy.sendNotifyMessage start ---");

		RSiElementUtil util = new RSiElementUtil(elem);
		
		//Invoker起動可否をチェック
		String opns = util.getOperationNamespace();
		if(!_state.isInvokerEnable(opns)){
			String prof = opns.substring(opns.lastIndexOf('/')+1);
			throw new InnerException(prof + "は利用できない状態です。" );
		}

		// メッセージIDの設定
		String message_id = getMessageId();
		util.setHeaderItem("message_id", message_id);
		util.setHeaderItem("direction", "SVtoCL");
		util.setHeaderItem("message_type", "notify");
		util.setHeaderItem("timestamp", RSiElementUtil.getTimestamp());
		util.setHeaderItem("version", "2.3");

		OMElement sendelem = util.getRSiElement();
		_tunnel.putDownboundMessage(sendelem);
		
		_logger.debug("--- ServerProxy.sendNotifyMessage end ---");
	}
	

	/**
	 * 配信型メッセージを送信し、コールバックを設定する。
	 * @param elem 送信するメッセージ
	 * @param callback 配信メッセージ受信時に実行されるIAsyncCallBackのインスタンス
	 * @return 返信メッセージ
	 * @throws InnerException
	 */
	public OMElement sendAsyncAndDistributeMessage(OMElement elem, IAsyncCallBack callback) throws InnerException{
		_logger.debug("--- ServerProxy.sendAsyncAndDistributeMessage start ---");

		// A null callback is rejected before the gate check, so nothing is registered or sent.
		if(callback==null){
			throw new IllegalArgumentException("callbackにnullは指定できません。");
		}
		
		RSiElementUtil util = new RSiElementUtil(elem);

		//Invoker起動可否をチェック
		String opns = util.getOperationNamespace();
		if(!_state.isInvokerEnable(opns)){
			String prof = opns.substring(opns.lastIndexOf('/')+1);
			throw new InnerException(prof + "は利用できない状態です。" );
		}

		// メッセージIDの設定
		String message_id = getMessageId();
		util.setHeaderItem("message_id", message_id);
		util.setHeaderItem("direction", "SVtoCL");
		util.setHeaderItem("message_type", "async");
		util.setHeaderItem("timestamp", RSiElementUtil.getTimestamp());
		util.setHeaderItem("version", "2.3");

		//返信用
		String synckey = CommUtil.createMHKey("SVtoCL","async",message_id);
		String asynckey = CommUtil.createMHKey("SVtoCL","distribute",message_id);
		SyncMessageHandler syncHandler = new SyncMessageHandler();
		_msgDisp.setHandler(synckey, syncHandler);
		AsyncMessageHandler asyncHandler = new AsyncMessageHandler(callback);
		_msgDisp.setHandler(asynckey, asyncHandler);

		OMElement sendelem = util.getRSiElement();
		_tunnel.putDownboundMessage(sendelem);
		
		// 戻りメッセージ受信を行う。
		long awaiting = Long.parseLong(ServiceConfig.getValue(
				FJServiceConfig.PROP_SYNCMSG_RETURN_AWAITING_TIME, 
                FJServiceConfig.DEF_SYNCMSG_RETURN_AWAITING_TIME));
		OMElement result = null;
		result = syncHandler.read(awaiting);

		// On timeout or fault, both handlers are removed so that no later distribute message
		// reaches the callback.
		if(result == null){
			_msgDisp.removeHandler(synckey);
			_msgDisp.removeHandler(asynckey);
			throw new InnerException("配信型要求メッセージの返却メッセージ待ちでTimeoutしました。");
		}
		
		//返却メッセージ受信 例外？
		RSiElementUtil util2 = new RSiElementUtil(result);
		String operation = util2.getOperationName();
		if(operation.equals("rsi_fault")){
			_msgDisp.removeHandler(synckey);
			_msgDisp.removeHandler(asynckey);
			String msg = util2.getOperationParam("message");
			throw new InnerException("ロボットからrsi_faultを受信しました：" + msg);
		}
		
		_logger.debug("--- ServerProxy.sendAsyncAndDistributeMessage end ---");
		// On success the distribute handler stays registered, and the callback keeps receiving
		// messages until one carries last_reply "1".
		return result;
	}
	
	/**
	 * 配信型のメッセージを送信する。
	 * メッセージ要求先より配信型の送信を促された時に委譲される。
	 * @param elem 送信メッセージ.
	 * @param re_msg_id 配信型の要求元である配信型要求メッセージのID.
	 * @param last trueで配信終了宣言、falseは配信継続中。
	 * @throws InnerException
	 */
	public void sendDistributeMessage(OMElement elem, String re_msg_id, boolean last) throws InnerException{
		_logger.debug("--- ServerProxy.sendDistributeMessage start ---");

		// メッセージIDの設定
		String message_id = getMessageId();
		RSiElementUtil util = new RSiElementUtil(elem);
		util.setHeaderItem("message_id", message_id);
		// reply_to_message_id lets the requester match each distributed message to its request.
		// last_reply is added only when last is true; otherwise the header is absent.
		util.setHeaderItem("reply_to_message_id", re_msg_id);
		util.setHeaderItem("direction", "CLtoSV");
		util.setHeaderItem("message_type", "distribute");
		util.setHeaderItem("timestamp", RSiElementUtil.getTimestamp());
		util.setHeaderItem("version", "2.3");
		if(last){
			util.setHeaderItem("last_reply", "1");
		}
		OMElement sendelem = util.getRSiElement();
		_tunnel.putDownboundMessage(sendelem);
		
		_logger.debug("--- ServerProxy.sendDistributeMessage end ---");
	}
	
	/**
	 * 戻り値を返却メッセージとして送信する。
	 * @param ret 戻り値
	 * @param re_msg_id 返信先となるメッセージID
	 * @param msg_type 要求時のメッセージタイプ
	 * @throws InnerException
	 */
	private void sendRetValueMessage(Ret_value ret, String re_msg_id, String msg_type) throws InnerException{
		_logger.debug("--- ServerProxy.sendRetValueMessage start ---");
		
		// A return value always ends the exchange, so last_reply is "1". The type echoes the
		// request's own message_type.
		RSiElementUtil util = new RSiElementUtil(ret);
		util.setHeaderItem("reply_to_message_id", re_msg_id);
		
		util.setHeaderItem("message_id", getMessageId());
		util.setHeaderItem("direction", "CLtoSV");
		util.setHeaderItem("message_type", msg_type);
		//戻り値はlast_reply=1にすること。
		util.setHeaderItem("last_reply", "1");
		util.setHeaderItem("timestamp", RSiElementUtil.getTimestamp());
		util.setHeaderItem("version", "2.3");

		OMElement sendelem = util.getRSiElement();
		_tunnel.putDownboundMessage(sendelem);
		
		_logger.debug("--- ServerProxy.sendRetValueMessage end ---");
	}
	
	/**
	 * 全てのCallback終了を行う。
	 */
	public void terminateCallbackAll(){
		//動的分配を終了させる。
		Collection<AbstractCallback> coll = _callback_group.values();
		if(coll!=null){
			_logger.debug("登録されているCallback全てに停止命令");
			// Each callback stops distribution first and then its profile. Clearing the map makes
			// the next getCallback create fresh instances.
			for(AbstractCallback ac : coll){
				ac.terminateDistribute();
				ac.terminateProfile();
			}
			_callback_group.clear();
		}
	}

	/**
	 * 内部のcallback取得用Factoryメソッド。
	 * @param nameSpace コールバックのあるネームスペース
	 * @return コールバック
	 * @throws AcceptorFaultException
	 */
	private AbstractCallback getCallback(String nameSpace) throws AcceptorFaultException{
		//キャッシュ機構
		if(_callback_group.containsKey(nameSpace)){
			// Callbacks are created at most once per namespace per proxy and are reused for every
			// later request in that namespace.
			return _callback_group.get(nameSpace);
		}

		AbstractCallback ac = null;
		// Each supported profile namespace maps to one callback class. The callback is given this
		// proxy so it can send its own messages back.
		if(nameSpace.equals("http://www.alvetra.org/schemas/V02/Basic_profile")){
			ac = new BasicCallback(this);
		}
		else if(nameSpace.equals("http://www.alvetra.org/schemas/V02/Task_profile")){
			ac = new TaskCallback(this);
		}
		else if(nameSpace.equals("http://www.alvetra.org/schemas/V02/Multimedia_profile")){
			ac = new MultimediaCallback(this);
		}
		else if(nameSpace.equals("http://www.alvetra.org/schemas/V02/Information_profile")){
			ac = new InformationCallback(this);
		}
		else if(nameSpace.equals("http://www.alvetra.org/schemas/V02/Motion_profile")){
			ac = new MotionCallback(this);
		}
		else if(nameSpace.equals("http://www.alvetra.org/schemas/V02/Motion_pattern_profile")){
			ac = new MotionPatternCallback(this);
		}
		else if(nameSpace.equals("http://www.alvetra.org/schemas/V02/Contents_profile")){
			ac = new ContentsCallback(this);
		}
		else if(nameSpace.equals("http://www.alvetra.org/schemas/V02/Command_profile")){
			ac = new CommandCallback(this);
		}
		else if(nameSpace.equals("http://www.alvetra.org/schemas/V02/Data_push_profile")){
			ac = new DataPushCallback(this);
		}
		// An unknown namespace is answered with an rsi_fault and is not cached.
		else{
			throw new AcceptorFaultException("サポートされていないプロファイルです。" + nameSpace);
		}
		
		// Only callbacks that were created are cached.
		_callback_group.put(nameSpace, ac);
		
		return ac;
	}
	
	/**
	  * コントローラからメッセージを受け取るためのメッセージディスパッチャを模したクラス。
	  *
	  */
	 private class MessageDispatcher extends Thread{

	        /**
	         *  受信に使うトンネル
	         */
	        IServerTunnel _svtunnel = null;

	        /**
	         *  メッセージハンドラ
	         */
	        private Hashtable<String, IReceiveMessageHandler> _handlerList = new Hashtable<String, IReceiveMessageHandler>();
	        /**
	         * Used for any message whose key has no registered handler; set from the constructor
	         * before start().
	         */
	        private IReceiveMessageHandler _defHandler = null;
	        
	        /**
	         * Set true when run() begins and false by quit() or a disconnect; checked once per
	         * loop pass.
	         */
	        private boolean _loopFlg = false;
	        
	        /**
	         *  コンストラクタ
	         * @param tunnel トンネル
	         */

			public MessageDispatcher(IServerTunnel tunnel) {
			// Adding the thread id keeps names distinct when several proxies run.
			this.setName(MessageDispatcher.class.getSimpleName() + "-" + this.getId());
			_svtunnel = tunnel;
		}

			/**
			 * メッセージハンドラの受け皿を設定する。
			 * @param key 送信先・方向・メッセージIDをキーとする文字列
			 * @param handler 設定させるハンドラ
			 */
			public void setHandler(String key, IReceiveMessageHandler handler){
				// Hashtable is synchronized, so sender threads can register and remove handlers
				// while the dispatcher looks them up.
				_handlerList.put(key, handler);
			}

			/**
			 * デフォルトハンドラを設定する。
			 * 未設定のハンドラのメッセージが来た時に呼びされる。
			 * @param handler ハンドラ
			 */
			public void setDefaultHandler(IReceiveMessageHandler handler){
				_defHandler = handler;
			}
			
			/**
			 * 指定したキーのハンドラを返す。
			 * @param key 送信先・方向・メッセージIDをキーとする文字列
			 * @return ハンドラ
			 */
			public IReceiveMessageHandler getHandler(String key){
				return _handlerList.get(key);
			}
			
			/**
			 * 指定したキーのハンドラを削除する。
			 * @param key handler 送信先・方向・メッセージIDをキーとする文字列
			 */
			public void removeHandler(String key){
				// Removing an absent key does nothing, but the removal is still logged.
				_handlerList.remove(key);
				_logger.debug("MessageHandlerを削除しました："+key);
			}
			
	        /**
	         * メッセージ分配スレッドを停止する
	         */
			public void quit(){
				// The loop sees the flag only after the current takeUpboundMessage returns.
				_loopFlg = false;
			}

			/**
			 * スレッドのメイン処理<br>
			 * 直接呼び出さないでください。
			 */
			@Override
			public void run() {
				_logger.info("--- MessageDispatcher.run start ---");
				
				// Stores the base path and servlet context captured in the constructor on the
				// context obtained here, so handlers run from this thread can read them.
				ApplicationContext rcon = ApplicationContext.getCurrentContext();
				rcon.setBasePath(_basePath);
				rcon.setServletContext(_svcon);
				
				_loopFlg = true;
				
				// Checked only when assertions are enabled.
				assert(_defHandler!=null):"デフォルトメッセージハンドラが設定されていません。";
				
				while( _loopFlg )				{
					try {
						OMElement elem = null;
						try{
							// DisconnectedThrowable is the normal way the loop ends; break leads
							// to terminateCallbackAll below.
							elem = _svtunnel.takeUpboundMessage();
						}
						catch(DisconnectedThrowable e){
							_logger.debug("Disconnect要求が発生しました。MessageDispatcherを終了します。");
							_loopFlg = false;
							break;
						}
						_logger.trace("メッセージを受信しました。" + elem);
						//ロボットからのクローズ要求かのチェックと処理
						if(elem.getLocalName().equals("quit")){
							_tunnel.notifyDisconnect();
							continue;
						}
						RSiElementUtil util = new RSiElementUtil(elem);
						// Runs before routing. Its RSiRuntimeException and InnerException fall to
						// the generic catch and are only logged; no rsi_fault is sent for them.
						verifyMessage(util);

						//送り元のメッセージ種別、返信元メッセージID、ディレクションを用意
						String re_msg_id = util.getHeaderItem("reply_to_message_id");
						String direction = util.getHeaderItem("direction");
						String type = util.getHeaderItem("message_type");
						String last = util.getHeaderItem("last_reply"); // for CLtoSV distribute
						
						//認識タイプごとに判断
						String key = CommUtil.createMHKey(direction, type, re_msg_id);
						IReceiveMessageHandler msgHandler = getHandler(key);
						if(msgHandler != null){
							_logger.debug("登録されたハンドラを呼び出します。" + key);
							msgHandler.doAccept(elem);
							// 登録されているハンドラーを削除する。
							if(direction.equals("SVtoCL")){
								if(type.equals("sync") || type.equals("async")){
									removeHandler(key);
									continue;
								}
								else if(type.equals("distribute") && last.equals("1")){
									removeHandler(key);
									continue;
								}
							}
						}
						else{
							_logger.debug("登録ハンドラが見つかりませんでした。デフォルトハンドラを呼び出します。" + elem);
							_defHandler.doAccept(elem);
						}
					}
					catch (AcceptorFaultException e) {
						sendFaultMessage(e);	
					}
					catch(Exception e){
						_logger.error("MessageDispatcher.run Exception! : ", e);
						e.printStackTrace();
					}

				}
				// Runs once the loop exits by disconnect or quit().
				ServerProxy.this.terminateCallbackAll();
				_logger.info("--- MessageDispatcher.run end ---");
			}


			/**
			 * 内部処理でエラーが発生した場合にrsi_faultメッセージを送信する。
			 */
			private void sendFaultMessage(AcceptorFaultException e) {
				// The fault is built under the Common profile namespace with error_id empty. Its
				// header is addressed from fields the exception carries, which
				// CLtoSVMessageHandler fills with the failing request's id, type and direction. A
				// send failure is only logged.
				String common_profile = "http://www.alvetra.org/schemas/V02/Common_profile";
				RSiElementUtil util = new RSiElementUtil(common_profile,"rsi_fault");
				util.setOperationParam("error_id", "");
				util.setOperationParam("message", e.getMessage());
				util.setOperationParam("detail", e.getDetail());
				
				String message_id = ServerProxy.this.getMessageId();
				util.setHeaderItem("message_id", message_id);
				util.setHeaderItem("reply_to_message_id", e.getMessage_id());
				util.setHeaderItem("direction", e.getMessage_direction());
				util.setHeaderItem("message_type", e.getMessage_type());
				util.setHeaderItem("timestamp", RSiElementUtil.getTimestamp());
				util.setHeaderItem("version", "2.3");
				
				try {
					_tunnel.putDownboundMessage(util.getRSiElement());
				} catch (InnerException e1){
					e1.printStackTrace();
					_logger.error("MessageDispatcher.sendFaultMessage InnerException Error! : " + e.getMessage());
				}
			}
			
			/**
			 * メッセージが正しい規則に従っているかを検証する.
			 * @param util 検証するメッセージ
			 * @throws InnerException
			 */
			private void verifyMessage(RSiElementUtil util) throws InnerException{
				// A message_id must be non-empty. reply_to may be empty only when direction is
				// CLtoSV. The type must be one of sync, async, distribute or notify.
				String msg_id = util.getHeaderItem("message_id");
				String re_msg_id = util.getHeaderItem("reply_to_message_id");
				String direction = util.getHeaderItem("direction");
				String message_type = util.getHeaderItem("message_type");
				util.getOperationName();

				// Example: a CLtoSV request with an empty reply_to passes, while an SVtoCL message
				// with an empty reply_to fails the second check.
				if(msg_id.equals("")){
					throw new RSiRuntimeException("メッセージIDの値が不正です。");
				}
				if(!re_msg_id.equals("") || direction.equals("CLtoSV")){
					//正しい
				}else{
					throw new RSiRuntimeException("返答メッセージIDの値が不正です。");
				}
				if(!(message_type.equals("sync") || message_type.equals("async") ||
					 message_type.equals("distribute") || message_type.equals("notify"))){
					throw new InnerException("不正なメッセージタイプです。" + message_type);
				}
			}
	 }
	 
		/**
		 * CLからの受信と分配のためのメッセージハンドラ
		 */
		private class CLtoSVMessageHandler implements IReceiveMessageHandler{
			
			/**
			 * @see com.belnonex.rsi.handler.IReceiveMessageHandler#doAccept(org.apache.axiom.om.OMElement)
			 */
			@Override
			public void doAccept(OMElement elem) throws InnerException{
				// Reached for CLtoSV sync, async and notify requests through the three keys
				// registered in the constructor.
				_logger.trace("--- CLtoSVMessageHandler.doAccept start ---");
				RSiElementUtil util = new RSiElementUtil(elem);

//				マッチング処理
				String operationNamespace = util.getOperationNamespace();
				String method_name = util.getOperationName();
				_logger.debug("--- method : " + operationNamespace + "." + method_name + " ---");
				String message_direction = util.getHeaderItem("direction");
				String message_type = util.getHeaderItem("message_type");
				String message_id = util.getHeaderItem("message_id");
				String key = message_direction + ":" + message_type + ":" + message_id;
				_logger.debug("処理対象のメッセージ" + key);
				
				ArrayList<OMElement> args = new ArrayList<OMElement>();
				// The operation element's first child is skipped as the header, and the remaining
				// children become the method arguments in order. This assumes the element has at
				// least one child.
				Iterator<OMElement> it = util.getOperationElem().getChildren();
				it.next();//headを読み飛ばす
				while (it.hasNext()) {
					args.add(it.next());
				}
				Ret_value ret = null;				
				AbstractCallback ac = null;
				try{
					ac = getCallback(operationNamespace);
				}
				catch(AcceptorFaultException e){
					// Fills in the request's id, type and direction so that sendFaultMessage can
					// address the rsi_fault back to this request.
					e.setMessage_id(message_id);
					e.setMessage_type(message_type);
					e.setMessage_direction(message_direction);
					throw e;
				}
				// 各プロファイルのCallback実行
				ret = ac.execMethod(method_name, args.toArray(new OMElement[args.size()]), message_type, message_id);
				if (ret!=null){
					String re_msg_id = util.getHeaderItem("message_id");
					String msg_type = util.getHeaderItem("message_type");
					sendRetValueMessage(ret, re_msg_id, msg_type);
				}
				_logger.trace("--- CLtoSVMessageHandler.doAccept end ---");
			}

			/**
			 * Exceptions reported to this handler are ignored.
			 */
			@Override
			public void doException(InnerException e) {}
		}
		
	/**
	 * Nothing happens on connect; the dispatcher already started in the constructor.
	 */
	@Override
	public void onConnect() {
	}

	/**
	 * Interrupts the dispatcher thread. The loop itself ends only by disconnect or quit(), and its
	 * exit terminates all callbacks.
	 */
	@Override
	public void onTerminate() {
		_msgDisp.interrupt();
	}
	
	/**
	 * Runs only when the garbage collector finalizes the proxy, and only logs; no threads or
	 * handlers are released.
	 */
	@Override
	protected void finalize() throws Throwable{
		super.finalize();
		_logger.debug("ServerProxyが破棄されました。");
	}
}
