package org.alvetra.v02.profile.invoker;

import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * ボットの制御をサービス化して公開するためのプロファイルを提供します。
 * 
 * あらかじめ定義された動きを実行するときに利用します。 このプロファイルでは、このプロファイルの排他制御を利用します。
 * 
 */
public interface IMotionPattern_profile extends IRobot_control_profile {

	/**
	 * 事前登録パターンに従った実行開始をリクエストします。
	 * 
	 * @param conv_id
	 * @param pattern_id
	 */
	public Ret_value motion_by_pattern(long conv_id, long pattern_id)
			throws RSiException;

	/**
	 * 動作パターンに従った実行をリクエストします。 このメソッドは非同期型で実行され、実行結果は
	 * IAsyncCallBackオブジェクトを介して非同期に受け取ります。
	 * 
	 * 
	 * @param conv_id
	 * @param pattern_id
	 * @param callback
	 * 
	 */
	public Ret_value motion_by_pattern(long conv_id, long pattern_id,
			IAsyncCallBack callback) throws RSiException;
}
