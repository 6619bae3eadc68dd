/*
 * Implements the robot-control operations shared by invoker profiles. get_permission,
 * declare_control and release_control each build an RSi message under the subclass's _PROFILE_NS,
 * send it synchronously through the proxy and read a Ret_value from the reply. A send failure
 * arrives as InnerException, which is logged and rethrown as RSiException, so callers only handle
 * the profile-level exception.
 */
package com.belnonex.rsi.server.profile.invoker;

import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.invoker.IRobot_control_profile;

/**
 * プロファイル関連処理サーバーRSi(Invoker)ロボット制御プロファイル基底クラス
 */
public abstract class AbstractRobotControlProfile
  extends AbstractProfile
  implements IRobot_control_profile {

	private static Log _logger = LogFactory
			.getLog(AbstractRobotControlProfile.class);

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * org.alvetra.v02.profile.invoker.IRobot_control_profile#get_permission
	 * (long, java.lang.String)
	 */
	public Ret_value get_permission(long conv_id, String signature)
	  throws RSiException {

		_logger.debug("--- AbstractRobotControlProfile.get_permission start ---");
	
		try {
			// 送信用のメッセージを作成
			RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "get_permission");
			// conv_id travels as decimal text, so 42 becomes "42"; signature is passed as given.
			util.setOperationParam("conv_id", Long.toString(conv_id));
			util.setOperationParam("signature", signature);
			
			// メッセージを送信し結果を返信メッセージから取得（送信失敗時は例外発生する）
			OMElement ret = _proxy.sendSyncMessage(util.getRSiElement());
			// The reply element from sendSyncMessage is wrapped so its Ret_value can be read out.
			RSiElementUtil utilRet = new RSiElementUtil(ret);
			return utilRet.getRet_value();
			
		} catch (InnerException e) {
			_logger.error("AbstractRobotControlProfile.get_permission InnerException Error! : "
					+ e.getMessage());
			// The cause stays inside the RSiException, and the finally log runs on both success
			// and failure.
			throw new RSiException(e);
			
		} finally {
			_logger.debug("--- AbstractRobotControlProfile.get_permission end ---");
		}
	}

	/**
	 * 決められたフォーマットでのSOAPメッセージ作成（Invoker→Acceptor）
	 * 
	 * @param conv_id コンバセーションID
	 * @return SOAPメッセージ(RSi形式)
	 */
	private OMElement declare_control_param(long conv_id) {
		
		// 送信用のメッセージを作成
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "declare_control");
		// declare_control carries only conv_id; the operation name alone tells the acceptor what
		// is asked.
		util.setOperationParam("conv_id", Long.toString(conv_id));
		
		return util.getRSiElement();
	}
	
	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * org.alvetra.v02.profile.invoker.IRobot_control_profile#declare_control
	 * (long)
	 */
	public Ret_value declare_control(long conv_id)
	  throws RSiException {
		
		_logger.debug("--- AbstractRobotControlProfile.declare_control start ---");
		
		try {
			// メッセージを送信し結果を返信メッセージから取得（送信失敗時は例外発生する）
			OMElement ret = _proxy.sendSyncMessage(declare_control_param(conv_id));
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
			
		} catch (InnerException e) {
			_logger.error("AbstractRobotControlProfile.declare_control InnerException Error! : "
					+ e.getMessage());
			throw new RSiException(e);
			
		} finally {
			_logger.debug("--- AbstractRobotControlProfile.declare_control end ---");
		}

	}

	/**
	 * 決められたフォーマットでのSOAPメッセージ作成（Invoker→Acceptor）
	 * 
	 * @param conv_id コンバセーションID
	 * @return SOAPメッセージ(RSi形式)
	 */
	private OMElement release_control_param(long conv_id) {
		
		// 送信用のメッセージを作成
		RSiElementUtil util = new RSiElementUtil(_PROFILE_NS, "release_control");
		// Mirrors declare_control_param with the release_control operation name, so the two
		// messages differ only in that name.
		util.setOperationParam("conv_id", Long.toString(conv_id));
		
		return util.getRSiElement();
	}
	
	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.invoker.IRobot_control_profile#release_control(long)
	 */
	public Ret_value release_control(long conv_id)
	  throws RSiException {

		_logger.debug("--- AbstractRobotControlProfile.release_control start ---");

		try {
			// メッセージを送信し結果を返信メッセージから取得（送信失敗時は例外発生する）
			OMElement ret = _proxy.sendSyncMessage(release_control_param(conv_id));
			RSiElementUtil util = new RSiElementUtil(ret);
			return util.getRet_value();
			
		} catch (InnerException e) {
			_logger.error("AbstractRobotControlProfile.release_control InnerException Error! : "
					+ e.getMessage());
			throw new RSiException(e);
			
		} finally {
			_logger.debug("--- AbstractRobotControlProfile.release_control end ---");
		}

	}

}
