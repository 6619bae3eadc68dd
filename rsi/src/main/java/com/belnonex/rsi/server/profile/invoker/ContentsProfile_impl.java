/*
 * Sends contents-profile requests from the invoker to the acceptor under the Contents_profile
 * namespace. It extends AbstractProfile directly, so it has no robot-control operations. Each
 * method builds a named operation with conv_id and its own parameters as text, sends it through
 * the proxy and reads a Ret_value from the reply. distribute_contents goes through
 * sendAsyncAndDistributeMessage with the caller's callback, while the other three wait for a
 * synchronous reply. An InnerException from the proxy is logged and rethrown as RSiException.
 */
package com.belnonex.rsi.server.profile.invoker;

import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.invoker.IContents_profile;

public class ContentsProfile_impl extends AbstractProfile implements
    IContents_profile {
	private static Log _logger = LogFactory.getLog(ContentsProfile_impl.class);

  public ContentsProfile_impl() {
		super();
		// Set in the constructor so every operation below carries this namespace.
		_PROFILE_NS = "http://www.alvetra.org/schemas/V02/Contents_profile";
	}

	public Ret_value get_contents(long conv_id, String requirement_term,
			int contents_num) throws RSiException {
		_logger.debug("--- ContentsProfile_impl.get_contents start ---");

		try {
			OMElement ret = null;

			// 送信用のメッセージを作成
			RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,
					"get_contents");
			util.setOperationParam("conv_id",
					Long.toString(conv_id));
			util.setOperationParam("requirement_term", requirement_term);
			// contents_num is sent as decimal text, passed as given with no range check here.
			util.setOperationParam("contents_num",
					Integer.toString(contents_num));

			// メッセージを送信し結果を返信メッセージから取得（送信失敗時は例外発生する）
			ret = _proxy.sendSyncMessage(util.getRSiElement());
			RSiElementUtil utilRet = new RSiElementUtil(ret);
			return utilRet.getRet_value();

		} catch (InnerException e) {
			_logger.error("ContentsProfile_impl.get_contents InnerException Error! : "
							+ e.getMessage());
			throw new RSiException(e);

		} finally {
			_logger.debug("--- ContentsProfile_impl.get_contents end ---");
		}
	}

	/**
	 * The count goes into the parameter named "num_of_requirement_terms", the name the Contents
	 * profile reads.
	 */
	public Ret_value get_requirement_term_list(long conv_id,
			String requirement_term, int num_of_requirement_terms)
			throws RSiException {
		_logger
				.debug("--- ContentsProfile_impl.get_requirement_term_list start ---");

		try {
			OMElement ret = null;

			// 送信用のメッセージを作成
			RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,
					"get_requirement_term_list");
			util.setOperationParam("conv_id",
					Long.toString(conv_id));
			util.setOperationParam(
					"requirement_term",
					requirement_term);
			util.setOperationParam("num_of_requirement_terms",
					Integer.toString(num_of_requirement_terms));

			// メッセージを送信し結果を返信メッセージから取得（送信失敗時は例外発生する）
			ret = _proxy.sendSyncMessage(util.getRSiElement());
			RSiElementUtil utilRet = new RSiElementUtil(ret);
			return utilRet.getRet_value();

		} catch (InnerException e) {
			_logger.error("ContentsProfile_impl.get_requirement_term_list InnerException Error! : "
							+ e.getMessage());
			throw new RSiException(e);

		} finally {
			_logger
					.debug("--- ContentsProfile_impl.get_requirement_term_list end ---");
		}
	}

	/**
	 * span and contents_num go into the message as decimal text, so span 30 becomes "30".
	 */
	public Ret_value distribute_contents(long conv_id, String requirement_term,
			int contents_num, int span, IAsyncCallBack callback)
			throws RSiException {
		_logger
				.debug("--- ContentsProfile_impl.distribute_contents start ---");

		try {
			OMElement ret = null;

			// A null requirement_term becomes an empty string so the message always carries that
			// parameter with a value; get_contents and get_requirement_term_list pass theirs
			// unchanged.
			if (requirement_term == null)
				requirement_term = "";

			// 送信用のメッセージを作成
			RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,
					"distribute_contents");
			util.setOperationParam("conv_id",
					Long.toString(conv_id));
			util.setOperationParam("requirement_term", requirement_term);
			util.setOperationParam("contents_num",
					Integer.toString(contents_num));
			util.setOperationParam("span",
					Integer.toString(span));

			// メッセージを送信し結果を返信メッセージから取得（送信失敗時は例外発生する）
			ret = _proxy.sendAsyncAndDistributeMessage(util.getRSiElement(),
					callback);
			// The returned Ret_value comes from the immediate reply; the callback is only handed
			// to the proxy.
			RSiElementUtil utilRet = new RSiElementUtil(ret);
			return utilRet.getRet_value();

		} catch (InnerException e) {
			_logger.error("ContentsProfile_impl.distribute_contents InnerException Error! : "
							+ e.getMessage());
			throw new RSiException(e);

		} finally {
			_logger.debug("--- ContentsProfile_impl.distribute_contents end ---");
		}
	}

	public Ret_value stop_distribute_contents(long conv_id,
			long distribution_id) throws RSiException {
		_logger
				.debug("--- ContentsProfile_impl.stop_distribute_contents start ---");

		try {
			OMElement ret = null;

			// 送信用のメッセージを作成
			RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,
					"stop_distribute_contents");
			util.setOperationParam("conv_id",
					Long.toString(conv_id));
			// distribution_id goes in as the decimal text of the long value, alongside conv_id.
			util.setOperationParam(
					"distribution_id",
					Long.toString(distribution_id));

			// メッセージを送信し結果を返信メッセージから取得（送信失敗時は例外発生する）
			ret = _proxy.sendSyncMessage(util.getRSiElement());
			RSiElementUtil utilRet = new RSiElementUtil(ret);
			return utilRet.getRet_value();

		} catch (InnerException e) {
			_logger
					.error("ContentsProfile_impl.stop_distribute_contents InnerException Error! : "
							+ e.getMessage());
			// Failure handling matches the other methods: the cause is kept, and the finally log
			// runs either way.
			throw new RSiException(e);

		} finally {
			_logger
					.debug("--- ContentsProfile_impl.stop_distribute_contents end ---");
		}
	}

}
