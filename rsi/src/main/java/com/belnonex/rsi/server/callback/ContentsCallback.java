/*
 * Dispatches Contents_profile calls, received as XML argument elements, to the profile
 * implementation from the factory, and turns each call into a Ret_value. execMethod stores the
 * arguments in _args, parses the conversation id from the first element and routes by method name
 * to a do_ method that reads the remaining elements by local name. The inherited _worker_tool
 * field marks an open profile between start_profile and end_profile, and the invoker's contents
 * state flag follows it. distribute_contents registers a running DistributionTool under a keyed
 * id, so a later stop_distribute_contents can find it, stop it and unregister it.
 */
package com.belnonex.rsi.server.callback;

import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.helper.ContentsProfileHelper;
import com.belnonex.rsi.server.ServerProxy;
import com.belnonex.rsi.util.DetailCodeManager;
import com.belnonex.rsi.util.RESULT;

import java.util.Random;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMNode;
import org.apache.axiom.om.OMText;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.acceptor.IContents_profile;
import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.common.Ret_value;

public class ContentsCallback extends AbstractCallback {
	private static Log _logger = LogFactory.getLog(ContentsCallback.class);
	private OMElement[] _args = null;
	private IContents_profile _cp = null;
	
	/**
	 * Prefix for registry keys of running distributions; the id is appended in decimal, so id 42
	 * gives "DISTRIBUTE_CONTENTS:42".
	 */
	private static final String KEY_DISTRIBUTE_CONTENTS = "DISTRIBUTE_CONTENTS:";
	
	/**
	 * コンストラクタ
	 * @param proxy 
	 * @throws AcceptorFaultException 
	 */
	public ContentsCallback(ServerProxy proxy) throws AcceptorFaultException {
		super(proxy);
		// This is null when the factory offers no Contents_profile; execMethod then rejects every
		// call with a fault instead of failing here.
		_cp = _factory.getContents_profile();
	}
	
	@Override
	public Ret_value execMethod(
			String methodName, OMElement[] args, String message_type, String message_id) throws InnerException {
		// 引数要素
		_args = args;
		
		// 
		// サポートチェック
		// 
		if(_cp == null) {
			// The fault is stamped with the request's message id and type and the CLtoSV
			// direction, the same as the null-result fault further down.
			AcceptorFaultException e = new AcceptorFaultException("Contents_profileはサポートされていません。");
			e.setMessage_id(message_id);
			e.setMessage_type(message_type);
			e.setMessage_direction("CLtoSV");
			throw e;
		}
		_logger.debug("Contents_profile." + methodName + "を呼び出します。");
		
		// 
		// Contents_profileのインターフェースを呼び出す
		// 
		long conv_id = Long.parseLong(_args[0].getText());
		Ret_value ret = null;
		if( methodName.equals("start_profile") ) {
			ret = do_start_profile(conv_id);
			
		} else if( methodName.equals("end_profile") ) {
			ret = do_end_profile(conv_id);
			
		} else if( methodName.equals("get_permission") ) {
			ret = do_get_permission(conv_id);
			
		} else if( methodName.equals("get_requirement_term_list") ) {
			ret = do_get_requirement_term_list(conv_id);
			
		} else if( methodName.equals("get_contents") ) {
			ret = do_get_contents(conv_id);
			
		} else if( methodName.equals("distribute_contents") ) {
			ret = do_distribute_contents(conv_id, message_id);
			
		} else if( methodName.equals("stop_distribute_contents") ) {
			ret = do_stop_distribute_contents(conv_id);
		}
		
		// An unrecognised method name leaves ret null and so ends here as a fault, as does a
		// profile call that returns null.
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
	 * Contents_profile.end_profileを呼び出す
	 * @param long conv_id コンバセーションID
	 * @return Ret_value
	 */
	private Ret_value do_end_profile(long conv_id) {
		// ワーカーツールが設定されていなければエラーを返す
		if( _worker_tool == null ) {
			// Calling end_profile with no open profile returns an error result with message 110
			// instead of throwing, and the profile implementation is not called.
			Ret_value retVal = new Ret_value();
			ContentsProfileHelper helper = new ContentsProfileHelper(retVal);
			helper.setResult(RESULT.ERROR.getResult());
			helper.setDetailCode(DetailCodeManager.DC(8000000L, 20000L, 110L));
			helper.setDetail(DetailCodeManager.MSG(110L));
			return helper.get_Ret_value();
		}
		
		// After this call _worker_tool is cleared and the contents state set false, whatever
		// result the call returns, so a later start_profile is accepted again.
		Ret_value ret = _cp.end_profile(conv_id, _worker_tool);
		_worker_tool = null;
		_proxy.getInvokerState().setContentsState(false);
		// ログ
		_logger.info(getClass().getSimpleName() + "のend_profileを呼び出しました。");
		return ret;
	}

	/**
	 * Contents_profile.start_profileを呼び出す
	 * @param long conv_id コンバセーションID
	 * @return Ret_value
	 */
	private Ret_value do_start_profile(long conv_id) {
		// ワーカーツールが設定済みであればエラーを返す
		if( _worker_tool != null ) {
			// A second start_profile while one is open gets an error result with message 100, and
			// the existing worker tool is kept.
			Ret_value retVal = new Ret_value();
			ContentsProfileHelper helper = new ContentsProfileHelper(retVal);
			helper.setResult(RESULT.ERROR.getResult());
			helper.setDetailCode(DetailCodeManager.DC(8000000L, 10000L, 100L));
			helper.setDetail(DetailCodeManager.MSG(100L));	
			return helper.get_Ret_value();
		}
		
		
		// The state flag is raised before start_profile is called and stays raised even if that
		// call returns an error, until end_profile clears it.
		_proxy.getInvokerState().setContentsState(true);
		
		// start_profileを呼び出す
		_worker_tool = new WorkerTool(_proxy, conv_id);
		Ret_value ret = _cp.start_profile(conv_id, _worker_tool);
		// ログ
		_logger.info(getClass().getSimpleName() + "のstart_profileを呼び出しました。" + ret);
		return ret;
	}

	/**
	 * Contents_profile.get_permissionを呼び出す
	 * @param long conv_id コンバセーションID
	 * @return Ret_value
	 */
	private Ret_value do_get_permission(long conv_id) {
		String account  = null;
		String password = null;
		// A missing account or password element leaves that value null, while an element with no
		// child node gives an empty string; otherwise the first child is read as text. Unknown
		// elements are logged and skipped.
		for (int i = 1; i < _args.length; i++) {
			OMElement elem = _args[i];
			if (elem.getLocalName().equals("account")) {
				OMNode child = elem.getFirstOMChild();
				if (child != null) {
					account = ((OMText) child).getText();
				} else {
					account = "";
				}
			} else if (elem.getLocalName().equals("password")) {
				OMNode child = elem.getFirstOMChild();
				if (child != null) {
					password = ((OMText) child).getText();
				} else {
					password = "";
				}
			} else {
				_logger.warn("不正なタグが指定されています。" + elem.getLocalName());
			}
		}
		return _cp.get_permission(conv_id, account, password);
	}

	/**
	 * Contents_profile.stop_distribute_contentsを呼び出す
	 * @param long conv_id コンバセーションID
	 * @return Ret_value
	 */
	private Ret_value do_stop_distribute_contents(long conv_id) {
		// The distribution id is read by position from the second argument element, while the
		// other methods look up their elements by name.
		long distribution_id = Long.parseLong(_args[1].getText());
		String key = KEY_DISTRIBUTE_CONTENTS + distribution_id;
		IDistributionTool tool = getDistributionTool(key);
		// An id that is not in the registry, because it was never issued, was already stopped or
		// its distribute_contents did not succeed, gets an error result with message 190.
		if( tool == null ) {
			Ret_value retVal = new Ret_value();
			ContentsProfileHelper helper = new ContentsProfileHelper(retVal);
			helper.setResult(RESULT.ERROR.getResult());
			helper.setDetailCode(DetailCodeManager.DC(8000000L, 240000L, 190L));
			helper.setDetail(DetailCodeManager.MSG(190L));	
			return helper.get_Ret_value();
		}
		
		// The profile is told to stop first and is handed the tool. The thread is then stopped if
		// it still runs, and the key is removed last.
		Ret_value ret = _cp.stop_distribute_contents(conv_id, distribution_id, tool);
		
		if( tool.isAlive() )
			tool.stopDistribute();
		
		unregistDistributionTool(key);
		return ret;
	}

	/**
	 * Contents_profile.distribute_contentsを呼び出す
	 * @param long   conv_id コンバセーションID
	 * @param String message_id メッセージID
	 * @return Ret_value
	 */
	private Ret_value do_distribute_contents(long conv_id, String message_id) {
		String requirement_term = null;
		// contents_num and span stay 0 when their elements are absent; span becomes the tool's
		// pause in milliseconds between sends.
		int    contents_num = 0;
		int    span = 0;

		for (int i = 1; i < _args.length; i++) {
			OMElement elem = _args[i];
			if (elem.getLocalName().equals("requirement_term")) {
				OMNode child = elem.getFirstOMChild();
				if (child != null) {
					requirement_term = ((OMText) child).getText();
				} else {
					requirement_term = "";
				}
			} else if (elem.getLocalName().equals("contents_num")) {
				contents_num = Integer.parseInt(elem.getText());
			} else if (elem.getLocalName().equals("span")) {
				span = Integer.parseInt(elem.getText());
			} else {
				_logger.warn("不正なタグが指定されています。" + elem.getLocalName());
			}
		}
		
		// 一意のdistribution_idを払い出す
		long distribution_id;
		String key;
		IDistributionTool tool;
		// Ids are drawn at random until one has no registered tool, so a new id does not collide
		// with a distribution that is currently registered.
		do {
			Random random = new Random();
			distribution_id = random.nextLong();
			key  = KEY_DISTRIBUTE_CONTENTS + distribution_id;
			tool = getDistributionTool(key);
		} while(tool != null);

		// Ret_valueを取得
		tool = new DistributionTool(_proxy, conv_id, distribution_id, message_id, span);
		Ret_value ret = _cp.distribute_contents(conv_id, requirement_term, contents_num, span, tool);
		// The tool is registered and the id added only on result 0; on any other result the tool
		// is dropped and nothing can stop it by id. A null result becomes a fault in execMethod.
		if( ret != null && ret.get_result() == RESULT.SUCCESS.getResult() ) {
			registDistributionTool(key, tool);
			ContentsProfileHelper helper = new ContentsProfileHelper(ret);
			helper.setDistributionId(distribution_id);
		}
		
		return ret;
	}
	
	/**
	 * Contents_profile.get_contentsを呼び出す
	 * @param long conv_id コンバセーションID
	 * @return Ret_value
	 */
	private Ret_value do_get_contents(long conv_id) {
		// Same argument scan as get_permission: an absent requirement_term stays null and an empty
		// one becomes "". A missing contents_num stays 0, and non-numeric text throws
		// NumberFormatException.
		String requirement_term = null;
		int    contents_num = 0;
	
		for (int i = 1; i < _args.length; i++) {
			OMElement elem = _args[i];
			if (elem.getLocalName().equals("requirement_term")) {
				OMNode child = elem.getFirstOMChild();
				if (child != null) {
					requirement_term = ((OMText) child).getText();
				} else {
					requirement_term = "";
				}
			} else if (elem.getLocalName().equals("contents_num")) {
				contents_num = Integer.parseInt(elem.getText());
			} else {
				_logger.warn("不正なタグが指定されています。" + elem.getLocalName());
			}
		}
		
		// Ret_valueを取得
		Ret_value ret = _cp.get_contents(conv_id, requirement_term, contents_num);
		
		return ret;
	}

	/**
	 * Contents_profile.get_requirement_term_listを呼び出す
	 * @param long conv_id コンバセーションID
	 * @return Ret_value
	 */
	private Ret_value do_get_requirement_term_list(long conv_id) {
		// num_of_requirement_terms defaults to 0 when its element is absent and is otherwise
		// parsed from the element's text.
		String requirement_term = null;
		int    num_of_requirement_terms = 0;
	
		for (int i = 1; i < _args.length; i++) {
			OMElement elem = _args[i];
			if (elem.getLocalName().equals("requirement_term")) {
				OMNode child = elem.getFirstOMChild();
				if (child != null) {
					requirement_term = ((OMText) child).getText();
				} else {
					requirement_term = "";
				}
			} else if (elem.getLocalName().equals("num_of_requirement_terms")) {
				num_of_requirement_terms = Integer.parseInt(elem.getText());
			} else {
				_logger.warn("不正なタグが指定されています。" + elem.getLocalName());
			}
		}
		
		// Ret_valueを取得
		Ret_value ret = _cp.get_requirement_term_list(conv_id, requirement_term, num_of_requirement_terms);
		
		return ret;
	}

	// インタフェースメソッド
	@Override
	public void terminateProfile() {
		// 終了処理
		if( _worker_tool != null ) {
			// Ends an open profile with the conversation id it was started with; because
			// do_end_profile clears _worker_tool, a second call does nothing.
			do_end_profile( _worker_tool.getConv_id() );
		}
	}
}
