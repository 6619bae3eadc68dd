/*
 * Sends the motion_by_pattern request for the motion-pattern profile, either blocking through the
 * proxy's synchronous send or through its asynchronous send together with a caller callback. Both
 * variants build the same request element, read the reply with RSiElementUtil into a Ret_value,
 * and turn any InnerException into an RSiException after logging it. The inherited proxy must be
 * set before either call, as the factory does when it creates this class.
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
import org.alvetra.v02.profile.invoker.IMotionPattern_profile;

/**
 * モーションパタンプロファイルクラスです。
 */
public class MotionPatternProfile_impl extends AbstractRobotControlProfile implements
		IMotionPattern_profile {

	private static Log _logger = LogFactory.getLog(MotionPatternProfile_impl.class);

	/**
	 * コンストラクタ。プロファイルのネームスペースを設定します。
	 */
	public MotionPatternProfile_impl() {
		// The namespace set here matches the one the factory maps to this class, and
		// motion_by_pattern_param uses it as the namespace of the request element.
		super._PROFILE_NS = "http://www.alvetra.org/schemas/V02/Motion_pattern_profile";
	}


	/**
	 * 指定したモーションパターンを実行するSOAPメッセージを構築し、SOAPメッセージを返します。
	 *
	 * @param conv_id(long型)
	 * @param pattern(long型)
	 * @return SOAPメッセージ
	 */
	private OMElement motion_by_pattern_param(long conv_id, long pattern) {

		// Both numbers are sent as decimal text: conv_id 12 and pattern 3 become "12" and "3", and
		// a negative value keeps its minus sign.
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS,
				"motion_by_pattern");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("pattern", Long.toString(pattern));

		return util.getRSiElement();
	}


	/**
	 *  指定したモーションパタンを実行します（同期通信）。
	 *
	 * @param conv_id
	 *            対話ID
	 * @param pattern
	 *            パタンNo
	 * @return 処理結果情報
	 */
	public Ret_value motion_by_pattern(long conv_id, long pattern)
			throws RSiException {

		try {
			_logger.debug("--- MotionPatternProfile_impl.motion_by_pattern start ---");
			OMElement ret = _proxy
					.sendSyncMessage(this.motion_by_pattern_param(conv_id, pattern));

			RSiElementUtil util = new RSiElementUtil(ret);
			// A second RSiElementUtil, built from the reply, extracts the result; the request
			// builder is not reused.
			return util.getRet_value();
		} catch(InnerException e) {
			_logger.error("MotionPatternProfile_impl.motion_by_pattern " +
					"InnerException Error! : " + e.getMessage());
			// The InnerException is kept as the cause of the RSiException that reaches the caller.
			throw new RSiException(e);
		} finally {
			// Runs on both return and throw, so every start message has a matching end message.
			_logger.debug("--- MotionPatternProfile_impl.motion_by_pattern end ---");
		}

	}


	/**
	 *  非同期通信で指定したモーションパタンを実行します。
	 *
	 * @param conv_id
	 *            対話ID
	 * @param pattern
	 *            パタンNo
	 * @param callback
	 *            非同期コールバック
	 * @return 処理結果情報
	 */
	public Ret_value motion_by_pattern(long conv_id, long pattern,
			IAsyncCallBack callback) throws RSiException {

		try {
			_logger.debug("--- MotionPatternProfile_impl.motion_by_pattern start ---");
			// Sends the same request as the blocking variant, with the callback handed to the
			// proxy alongside it; the element this call returns is parsed the same way.
			OMElement ret = _proxy
					.sendAsyncAndDistributeMessage(this.motion_by_pattern_param(conv_id, pattern),
							callback);

			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();

		} catch(InnerException e) {
			_logger.error("MotionPatternProfile_impl.motion_by_pattern " +
					"InnerException Error! : " + e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionPatternProfile_impl.motion_by_pattern end ---");
		}
	}

}
