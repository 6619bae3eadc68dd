/*
 * Dispatches Data_push_profile calls, received as XML argument elements, to the profile
 * implementation from the factory. execMethod keeps the arguments in _args, parses the
 * conversation id from the first element and routes start_profile, end_profile, get_permission and
 * push_data to do_ methods that read the remaining elements by local name. The inherited
 * _worker_tool marks an open profile between start_profile and end_profile, and the invoker's
 * data-push state flag mirrors it. push_data runs synchronously for message type "sync" and
 * otherwise hands the profile a ResultResponseTool tied to the request's message id.
 */
package com.belnonex.rsi.server.callback;

import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.helper.DataPushProfileHelper;
import com.belnonex.rsi.server.ServerProxy;
import com.belnonex.rsi.util.DetailCodeManager;
import com.belnonex.rsi.util.RESULT;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.acceptor.IData_push_profile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;

public class DataPushCallback extends AbstractCallback {
	private static Log _logger = LogFactory.getLog(DataPushCallback.class);
	private OMElement[] _args = null;
	private IData_push_profile _dp = null;
	
	/**
	 * コンストラクタ
	 * @param proxy 
	 * @throws AcceptorFaultException 
	 */
	public DataPushCallback(ServerProxy proxy) throws AcceptorFaultException {
		super(proxy);
		// A null profile here makes every execMethod call throw a not-supported fault.
		_dp = _factory.getData_push_profile();
	}
	
	@Override
	public Ret_value execMethod(
			String methodName, OMElement[] args, String message_type, String message_id) throws InnerException {
		// 引数要素
		_args = args;
		
		// 
		// サポートチェック
		// 
		if(_dp == null) {
			AcceptorFaultException e = new AcceptorFaultException("Data_push_profileはサポートされていません。");
			e.setMessage_id(message_id);
			e.setMessage_type(message_type);
			e.setMessage_direction("CLtoSV");
			throw e;
		}
		_logger.debug("Data_push_profile." + methodName + "を呼び出します。");
		
		// 
		// Data_push_profileのインターフェースを呼び出す
		// 
		long conv_id = Long.parseLong(_args[0].getText());
		Ret_value ret = null;
		// Unlike the contents callback, an unknown method name returns null directly without a
		// fault; only a listed method whose call yields null raises the fault below.
		if(methodName.equals("start_profile")) {
			ret = do_start_profile(conv_id);

		} else if(methodName.equals("end_profile")) {
			ret = do_end_profile(conv_id);

		} else if(methodName.equals("get_permission")) {
			ret = do_get_permission(conv_id);

		} else if(methodName.equals("push_data")) {
			ret = do_push_data(conv_id, message_id, message_type);

		} else {
			// 何もしない
			return null;
		}
		
		if ( ret == null ) {
			AcceptorFaultException e = new AcceptorFaultException("実行結果の値が不正です。");
			e.setMessage_id(message_id);
			e.setMessage_type(message_type);
			e.setMessage_direction("CLtoSV");
			throw e;
		}
		
		return ret;
	} // end execMethod
	
	/**
	 * Data_push_profile.end_profileを呼び出す
	 * @param long conv_id コンバセーションID
	 * @return Ret_value
	 */
	private Ret_value do_end_profile(long conv_id) {
		// ワーカーツールが設定されていなければエラーを返す
		if( _worker_tool == null ) {
			// Error results use the same message numbers as the contents callback, 110 here and
			// 100 for a repeated start, but a different first detail-code component.
			Ret_value retVal = new Ret_value();
			DataPushProfileHelper helper = new DataPushProfileHelper(retVal);
			helper.setResult(RESULT.ERROR.getResult());
			helper.setDetailCode(DetailCodeManager.DC(11000000L, 20000L, 110L));
			helper.setDetail(DetailCodeManager.MSG(110L));
			return helper.get_Ret_value();
		}
		
		// The tool is released and the state flag cleared after end_profile, whatever result it
		// returns.
		Ret_value ret = _dp.end_profile(conv_id, _worker_tool);
		_worker_tool = null;	
		_proxy.getInvokerState().setDataPushState(false);
		// ログ
		_logger.info(getClass().getSimpleName() + "のend_profileを呼び出しました。");
		return ret;
	}

	/**
	 * Data_push_profile.start_profileを呼び出す
	 * @param long conv_id コンバセーションID
	 * @return Ret_value
	 */
	private Ret_value do_start_profile(long conv_id) {
		// ワーカーツールが設定済みであればエラーを返す
		if( _worker_tool != null ) {
			Ret_value retVal = new Ret_value();
			DataPushProfileHelper helper = new DataPushProfileHelper(retVal);
			helper.setResult(RESULT.ERROR.getResult());
			helper.setDetailCode(DetailCodeManager.DC(11000000L, 10000L, 100L));
			helper.setDetail(DetailCodeManager.MSG(100L));	
			return helper.get_Ret_value();
		}
		
		// ステータスをセット
		_proxy.getInvokerState().setDataPushState(true);

		// start_profileを呼び出す
		_worker_tool = new WorkerTool(_proxy, conv_id);
		Ret_value ret = _dp.start_profile(conv_id, _worker_tool);

		// ログ
		_logger.info(getClass().getSimpleName() + "のstart_profileを呼び出しました。" + ret);
		return ret;
	}

	/**
	 * Data_push_profile.get_permissionを呼び出す
	 * @param long conv_id コンバセーションID
	 * @return Ret_value
	 */
	private Ret_value do_get_permission(long conv_id) {
		String account  = null;
		String password = null;
		// Values are taken from each element's full text; an absent account or password stays
		// null.
		for (int i = 1; i < _args.length; i++) {
			OMElement param = _args[i];
			if( param.getLocalName().equals("account")) {
				account = param.getText();
			} else if( param.getLocalName().equals("password")) {
				password = param.getText();
			} else {
				// 不明な要素
				// 必須要素ではないのでスルーする
				_logger.warn("不正なタグが指定されています。" + param.getLocalName());
			}
		}
		return _dp.get_permission(conv_id,account,password);
	}

	/**
	 * Data_push_profile.push_dataを呼び出す
	 * @param long conv_id コンバセーションID
	 * @return Ret_value
	 */
	private Ret_value do_push_data(long conv_id, String message_id, String message_type) throws InnerException {
		String metadatas = null;
		AttachedFiles afs = null;

		for (int i = 1; i < _args.length; i++) {
			OMElement param = _args[i];
			if (param.getLocalName().equals("metadatas")) {
				metadatas = param.getText();

			} else if (param.getLocalName().equals("attached_files")) {
				// RSiElementUtil converts attached_files into an AttachedFiles object; without
				// that element afs stays null and is passed on as null.
				afs = RSiElementUtil.createAttachedFiles(param);

			} else {
				// 不明な要素
				// 必須要素ではないのでスルーする
				_logger.warn("不正なタグが指定されています。" + param.getLocalName());
			}
		}

		// 呼び出す
		Ret_value ret;
		// Any message type other than exactly "sync" takes the asynchronous path, where the
		// profile receives a ResultResponseTool built from the request's message id.
		if (message_type.equals("sync")) {
			ret = _dp.push_data(conv_id, metadatas, afs);
		} else {
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			ret = _dp.push_data(conv_id, metadatas, afs, tools);
		}
		return ret;
	}

	// インタフェースメソッド
	@Override
	public void terminateProfile() {
		// 終了処理
		if( _worker_tool != null ) {
			// Closes the open profile with its own conversation id; because do_end_profile clears
			// _worker_tool, repeated calls do nothing more.
			do_end_profile( _worker_tool.getConv_id() );
		}
	}
}
