package org.alvetra.v02.profile.invoker;

import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * Asynchronous execution and status callbacks happen only when callback is not null; command_id is
 * the key that cancel uses later.
 */
public interface ICommand_profile extends IRobot_control_profile{

	/**
	 * 文字ベースのコマンドを送信するための機能を提供します。<br/>
	 * <br/>
	 * execute()メソッドは callback がnull以外の場合に非同期呼び出しとなります。<br/>
	 * execute()メソッドは callback がnull以外の場合にのみ、コマンドの実行状態を callback
	 * 変数で指定されたコールバックインターフェイスへの通知することができます。<br/>
	 * 非同期呼出に対応しない場合は execute() メソッドの引数 callback に必ず
	 * null を設定してください。<br/>
	 *
	 */
	public Ret_value execute(long conv_id, String command, int command_id,
			AttachedFiles src, IAsyncCallBack callback) throws RSiException;
	/**
	 * command_idを指定してコマンドをキャンセルします。
	 */
	public Ret_value cancel(long conv_id, int command_id) throws RSiException;
	/**
	 * コマンドの実行を一時停止します。
	 */
	public Ret_value suspend(long conv_id) throws RSiException;
	/**
	 * コマンドの実行を再開します。
	 */
	public Ret_value resume(long conv_id) throws RSiException;
}
