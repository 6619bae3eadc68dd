package org.alvetra.v02.profile.invoker;

import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * Every robot profile inherits these three permission calls, so implementations must support the
 * lock for each profile.
 */
public interface IRobot_control_profile extends IProfile{
	/**
	 * ソフト制御モードの設定を要求します。<br/>
	 *
	 * ［ソフト制御モード］
	 * ●ユーザーのソフトウェアによるコントロールを行う場合に設定するモードです。
	 * 　ボットのプロファイルはこのモードでのみ利用することが可能です。
	 *
	 * ［ボット制御モード］
	 * ●一次専有権を取得できない場合に自動的に設定されるモードです。
	 * 　このモードではボットのプロファイルの使用はできません。
	 * 　また獲得したロックも自動的にリリースされます。
	 *
	 *
	 * @param conv_id コネクション識別子
	 * @param scope 設定モード("soft""robot")
	 * @throws RSiException
	 */
	public Ret_value get_permission(long conv_id, String scope) throws RSiException;

	/**
	 * 一次専有権の獲得を要求します。<br/>
	 * （意味合い的には、get_permission("soft") の実行とほぼ同義です。）<br/>
	 *
	 * ボット獲得サービスが多重で獲得されている場合のみ レスポンス種類は AlreadyOpenErrorとなります
	 *
	 * @param conv_id コネクション識別子
	 * @throws RSiException
	 */
	public Ret_value declare_control(long conv_id) throws RSiException;

	/**
	 * 一次専有権の解放を要求します。<br/>
	 * （意味合い的には、get_permission("robot") の実行とほぼ同義です。）<br/>
	 *
	 * ボット獲得サービスが存在しない場合はレスポンス種類が AlreadyClosedErrorとなります
	 *
	 * @param conv_id
	 * @throws RSiException
	 */
	public Ret_value release_control(long conv_id) throws RSiException;

}
