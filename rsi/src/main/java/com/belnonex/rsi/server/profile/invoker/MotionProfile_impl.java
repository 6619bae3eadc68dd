/*
 * Issues the motion-profile operations backward, forward, left, right, spin_left, spin_right and
 * stop, plus get_motion_info, as requests sent through the inherited server proxy. For each
 * operation except get_motion_info, a private builder turns the arguments into a request element
 * in this profile's namespace, and two public variants share that builder: one sends
 * synchronously, the other sends asynchronously with a caller callback. Every public method reads
 * the reply element into a Ret_value, logs any InnerException and rethrows it as an RSiException
 * with the original as cause, and logs its end in a finally block whether it returned or threw.
 * The proxy must be set before any call.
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
import org.alvetra.v02.profile.invoker.IMotion_profile;

/**
 * モーションプロファイルクラスです。
 */
public class MotionProfile_impl extends AbstractRobotControlProfile implements
IMotion_profile {

	private static Log _logger = LogFactory.getLog(MotionProfile_impl.class);

	/**
	 * コンストラクタ。プロファイルのネームスペースを設定します。
	 */
	public MotionProfile_impl() {
		// Set once here and read by every builder, so all request elements carry the motion
		// namespace that the factory maps to this class.
		super._PROFILE_NS = "http://www.alvetra.org/schemas/V02/Motion_profile";
	}


	/**
	 * backwardファンクション用SOAPメッセージを構築して返します。
	 *
	 * @param conv_id(long型)
	 * @param value(double型)
	 * @param options(String型)
	 * @return SOAPメッセージ
	 */
	private OMElement backward_param(long conv_id, double value, String options) {

		// Parameters are added in the order conv_id, value, options. value goes through
		// Double.toString, so 0.5 becomes "0.5", 100 becomes "100.0" and 1e7 becomes "1.0E7";
		// options is passed on as given.
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "backward");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("value", Double.toString(value));
		util.setOperationParam("options", options);

		return util.getRSiElement();
	}


	/**
	 * 後退します（同期通信）。
	 *
	 * @param conv_id
	 *            対話ID
	 * @param value
	 *            値
	 * @param options
	 *            オプション
	 * @return 処理結果情報
	 */
	public Ret_value backward(long conv_id, double value, String options)
			throws RSiException {

		// The start message is logged before the try, so the end message in the finally block
		// still pairs with it when the send fails.
		_logger.debug("--- MotionProfile_impl.backward start ---");
		try {
			// Blocks on the proxy's synchronous send until it returns the reply element for this
			// request.
			OMElement ret = _proxy
					.sendSyncMessage(this.backward_param(conv_id, value, options));

			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
		} catch (InnerException e) {
			// The synchronous variants pass the exception object itself to the logger, while the
			// asynchronous ones log only a fixed prefix plus the exception message text.
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionProfile_impl.backward end ---");
		}
	}


	/**
	 * 後退します（非同期通信）。
	 *
	 * @param conv_id
	 *            対話ID
	 * @param value
	 *            値
	 * @param options
	 *            オプション
	 * @param callback
	 *            非同期コールバック
	 * @return 処理結果情報
	 */
	public Ret_value backward(long conv_id, double value, String options,
			IAsyncCallBack callback) throws RSiException {

		_logger.debug("--- MotionProfile_impl.backward start ---");
		try {
			// The callback travels with the request to the proxy; the element this call returns is
			// still parsed into the Ret_value handed back to the caller.
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(
					this.backward_param(conv_id, value, options), callback);

			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();

		} catch (InnerException e) {
			_logger.error("MotionProfile_impl.backward InnerException Error! : "
					+ e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionProfile_impl.backward end ---");
		}
	}


	/**
	 * forwardファンクション用SOAPメッセージを構築して返します。
	 *
	 * @param conv_id(long型)
	 * @param value(double型)
	 * @param options(String型)
	 * @return SOAPメッセージ
	 */
	private OMElement forward_param(long conv_id, double value, String options) {

		// Has the same layout as backward_param except for the operation name, so a forward
		// request and a backward request with equal arguments differ only in that name.
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "forward");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("value", Double.toString(value));
		util.setOperationParam("options", options);

		return util.getRSiElement();
	}


	/**
	 * 前進します（同期通信）。
	 *
	 * @param conv_id
	 *            対話ID
	 * @param value
	 *            値
	 * @param options
	 *            オプション
	 * @return 処理結果情報
	 */
	public Ret_value forward(long conv_id, double value, String options)
			throws RSiException {

		_logger.debug("--- MotionProfile_impl.forward start ---");
		try {
			// A distance of 2 sent here arrives as value "2.0" under the forward operation.
			OMElement ret = _proxy.sendSyncMessage(this.forward_param(conv_id, value, options));

			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();

		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionProfile_impl.forward end ---");
		}

	}


	/**
	 * 前進します（非同期通信）。
	 *
	 * @param conv_id
	 *            対話ID
	 * @param value
	 *            値
	 * @param options
	 *            オプション
	 * @param callback
	 *            非同期コールバック
	 * @return 処理結果情報
	 */
	public Ret_value forward(long conv_id, double value, String options,
			IAsyncCallBack callback) throws RSiException {

		_logger.debug("--- MotionProfile_impl.forward start ---");
		try {
			// Uses the same builder as the blocking forward, so both variants always send
			// identical request elements.
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(this.forward_param(
					conv_id, value, options), callback);

			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();

		} catch (InnerException e) {
			_logger.error("MotionProfile_impl.forward InnerException Error! : "
					+ e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionProfile_impl.forward end ---");
		}

	}


	/**
	 *  モーション関係情報取得を行います。
	 *
	 * @param conv_id
	 *            対話ID
	 * @param options
	 *            オプション
	 * @return 処理結果情報
	 */
	public Ret_value get_motion_info(long conv_id, String options)
			throws RSiException {

		// get_motion_info has no builder and no asynchronous variant; its request is built inline
		// and always sent synchronously, with only conv_id and options.
		_logger.debug("--- MotionProfile_impl.get_motion_info start ---");
		try {
			RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "get_motion_info");
			util.setOperationParam("conv_id", Long.toString(conv_id));
			util.setOperationParam("options", options);

			OMElement ret = _proxy.sendSyncMessage(util.getRSiElement());

			// A separate util instance reads the reply, so the request builder above is not mixed
			// with response parsing.
			RSiElementUtil utilRet = new RSiElementUtil(ret);
			return utilRet.getRet_value();

		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionProfile_impl.get_motion_info end ---");
		}

	}


	/**
	 * leftファンクション用SOAPメッセージを構築して返します。
	 *
	 * @param conv_id(long型)
	 * @param radius(double型)
	 * @param degree(double型)
	 * @param options(String型)
	 * @return SOAPメッセージ
	 */
	private OMElement left_param(long conv_id, double radius, double degree,
			String options) {

		// radius and degree are both sent as Double.toString text: radius 0.3 and degree 90 become
		// "0.3" and "90.0". No range check is made, so -90 and NaN are passed on as "-90.0" and
		// "NaN".
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "left");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("radius", Double.toString(radius));
		util.setOperationParam("degree", Double.toString(degree));
		util.setOperationParam("options", options);

		return util.getRSiElement();
	}


	/**
	 * 左回り移動します（同期通信）。
	 *
	 * @param conv_id
	 *            対話ID
	 * @param radius
	 *            回転半径
	 * @param degree
	 *            回転角度
	 * @param options
	 *            オプション
	 * @return 処理結果情報
	 */
	public Ret_value left(long conv_id, double radius, double degree,
			String options)	throws RSiException {

		_logger.debug("--- MotionProfile_impl.left start ---");
		try {

			// The argument order radius, then degree, must match left_param's signature; swapping
			// them would still compile because both are double.
			OMElement ret = _proxy.sendSyncMessage(this.left_param(conv_id, radius,
					degree, options));

			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();

		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionProfile_impl.left end ---");
		}

	}


	/**
	 * 左回り移動します（非同期通信）。
	 *
	 * @param conv_id
	 *            対話ID
	 * @param radius
	 *            回転半径
	 * @param degree
	 *            回転角度
	 * @param options
	 *            オプション
	 * @param callback
	 *            非同期コールバック
	 * @return 処理結果情報
	 */
	public Ret_value left(long conv_id, double radius, double degree,
			String options, IAsyncCallBack callback) throws RSiException {

		_logger.debug("--- MotionProfile_impl.left start ---");
		try {

			// The asynchronous left reuses left_param and differs from the blocking call only in
			// the send method and the callback.
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(this.left_param(conv_id, radius,
					degree, options), callback);

			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();

		} catch (InnerException e) {
			_logger.error("MotionProfile_impl.left InnerException Error! : "
					+ e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionProfile_impl.left end ---");
		}

	}


	/**
	 * rightファンクション用SOAPメッセージを構築して返します。
	 *
	 * @param conv_id(long型)
	 * @param radius(double型)
	 * @param degree(double型)
	 * @param options(String型)
	 * @return SOAPメッセージ
	 */
	private OMElement right_param(long conv_id, double radius, double degree,
			String options) {

		// Mirrors left_param under the operation name right, with the same text rules for radius
		// and degree.
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "right");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("radius", Double.toString(radius));
		util.setOperationParam("degree", Double.toString(degree));
		util.setOperationParam("options", options);

		return util.getRSiElement();
	}


	/**
	 * 右回り移動します（同期通信）。
	 *
	 * @param conv_id
	 *            対話ID
	 * @param radius
	 *            回転半径
	 * @param degree
	 *            回転角度
	 * @param options
	 *            オプション
	 * @return 処理結果情報
	 */
	public Ret_value right(long conv_id, double radius, double degree,
			String options)	throws RSiException {

		_logger.debug("--- MotionProfile_impl.right start ---");
		try {
			// As with left, radius and degree share the type double, so their order here is not
			// checked by the compiler.
			OMElement ret = _proxy.sendSyncMessage(this.right_param(conv_id, radius,
					degree, options));
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();

		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionProfile_impl.right end ---");
		}
	}


	/**
	 * 右回り移動します（非同期通信）。
	 *
	 * @param conv_id
	 *            対話ID
	 * @param radius
	 *            回転半径
	 * @param degree
	 *            回転角度
	 * @param options
	 *            オプション
	 * @param callback
	 *            非同期コールバック
	 * @return 処理結果情報
	 */
	public Ret_value right(long conv_id, double radius, double degree,
			String options, IAsyncCallBack callback) throws RSiException {

		_logger.debug("--- MotionProfile_impl.right start ---");
		try {
			// Passes the callback with the right request; the returned element is parsed the same
			// way as in the blocking variant.
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(this.right_param(conv_id, radius,
					degree, options), callback);
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();

		} catch (InnerException e) {
			_logger.error("MotionProfile_impl.right InnerException Error! : "
					+ e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionProfile_impl.right end ---");
		}
	}


	/**
	 * spin_leftファンクション用SOAPメッセージを構築して返します。
	 *
	 * @param conv_id(long型)
	 * @param degree(double型)
	 * @param options(String型)
	 * @return SOAPメッセージ
	 */
	private OMElement spin_left_param(long conv_id, double degree,
			String options) {

		// Spin operations carry only degree, without radius or value; degree 180 becomes "180.0".
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "spin_left");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("degree", Double.toString(degree));
		util.setOperationParam("options", options);

		return util.getRSiElement();
	}


	/**
	 * その場旋回左移動を行います（同期通信）。
	 *
	 * @param conv_id
	 *            対話ID
	 * @param degree
	 *            回転角度
	 * @param options
	 *            オプション
	 * @return 処理結果情報
	 */
	public Ret_value spin_left(long conv_id, double degree, String options)
	throws RSiException {

		_logger.debug("--- MotionProfile_impl.spin_left start ---");

		try {
			// Blocks until the spin_left reply arrives, then parses it like every other operation.
			OMElement ret = _proxy.sendSyncMessage(this.spin_left_param(conv_id, degree,
					options));

			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();

		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionProfile_impl.spin_left end ---");
		}

	}


	/**
	 * その場旋回左移動を行います（非同期通信）。
	 *
	 * @param conv_id
	 *            対話ID
	 * @param degree
	 *            回転角度
	 * @param options
	 *            オプション
	 * @param callback
	 *            非同期コールバック
	 * @return 処理結果情報
	 */
	public Ret_value spin_left(long conv_id, double degree, String options,
			IAsyncCallBack callback) throws RSiException {

		_logger.debug("--- MotionProfile_impl.spin_left start ---");

		try {

			// Same request as the blocking spin_left, with the callback handed to the proxy.
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(this.spin_left_param(conv_id, degree,
					options), callback);

			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();

		} catch (InnerException e) {
			_logger.error("MotionProfile_impl.spin_left InnerException Error! : "
					+ e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionProfile_impl.spin_left end ---");
		}
	}


	/**
	 * spin_rightファンクション用SOAPメッセージを構築して返します。
	 *
	 * @param conv_id(long型)
	 * @param degree(double型)
	 * @param options(String型)
	 * @return SOAPメッセージ
	 */
	private OMElement spin_right_param(long conv_id, double degree,
			String options) {

		// Takes the same parameters as spin_left_param, under the operation name spin_right.
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "spin_right");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("degree", Double.toString(degree));
		util.setOperationParam("options", options);

		return util.getRSiElement();
	}


	/**
	 * その場旋回右移動を行います（同期通信）。
	 *
	 * @param conv_id
	 *            対話ID
	 * @param degree
	 *            回転角度
	 * @param options
	 *            オプション
	 * @return 処理結果情報
	 */
	public Ret_value spin_right(long conv_id, double degree, String options)
	throws RSiException {

		_logger.debug("--- MotionProfile_impl.spin_right start ---");

		try {

			// Blocks until the spin_right reply arrives.
			OMElement ret = _proxy.sendSyncMessage(this.spin_right_param(conv_id, degree,
					options));

			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();

		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionProfile_impl.spin_right end ---");
		}

	}


	/**
	 * その場旋回右移動を行います（非同期通信）。
	 *
	 * @param conv_id
	 *            対話ID
	 * @param degree
	 *            回転角度
	 * @param options
	 *            オプション
	 * @param callback
	 *            非同期コールバック
	 * @return 処理結果情報
	 */
	public Ret_value spin_right(long conv_id, double degree, String options,
			IAsyncCallBack callback) throws RSiException {

		_logger.debug("--- MotionProfile_impl.spin_right start ---");

		try {

			// The asynchronous spin_right reuses spin_right_param, so both variants send identical
			// elements.
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(this.spin_right_param(conv_id, degree,
					options), callback);

			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();

		} catch (InnerException e) {
			_logger.error("MotionProfile_impl.spin_right InnerException Error! : "
					+ e.getMessage());
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionProfile_impl.spin_right end ---");
		}
	}


	/**
	 * stopファンクション用SOAPメッセージを構築して返します。
	 *
	 * @param conv_id(long型)
	 * @param options(String型)
	 * @return SOAPメッセージ
	 */
	private OMElement stop_param(long conv_id, String options) {

		// stop carries only the conversation id and options; conv_id 7 becomes "7".
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "stop");
		util.setOperationParam("conv_id", Long.toString(conv_id));
		util.setOperationParam("options", options);

		return util.getRSiElement();
	}


	/**
	 * 移動停止を行います（同期通信）。
	 *
	 * @param conv_id
	 *            対話ID
	 * @param options
	 *            オプション
	 * @return 処理結果情報
	 */
	public Ret_value stop(long conv_id, String options) throws RSiException {

		_logger.debug("--- MotionProfile_impl.stop start ---");
		try {

			// The blocking stop returns only after the proxy delivers the reply to the stop
			// request.
			OMElement ret = _proxy.sendSyncMessage(this.stop_param(conv_id, options));

			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();

		} catch (InnerException e) {
			_logger.error(e);
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionProfile_impl.stop end ---");
		}

	}


	/**
	 * 移動停止を行います（非同期通信）。
	 *
	 * @param conv_id
	 *            対話ID
	 * @param options
	 *            オプション
	 * @param callback
	 *            非同期コールバック
	 * @return 処理結果情報
	 */
	public Ret_value stop(long conv_id, String options, IAsyncCallBack callback)
	throws RSiException {

		_logger.debug("--- MotionProfile_impl.stop start ---");
		try {

			// The asynchronous stop sends the same element as the blocking one, plus the callback.
			OMElement ret = _proxy.sendAsyncAndDistributeMessage(this.stop_param(conv_id, options), callback);

			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();

		} catch (InnerException e) {
			_logger.error("MotionProfile_impl.stop InnerException Error! : "
					+ e.getMessage());
			// As in every method here, the InnerException becomes the cause of the RSiException,
			// and the finally block below still logs the end.
			throw new RSiException(e);
		} finally {
			_logger.debug("--- MotionProfile_impl.stop end ---");
		}

	}

}
