/*
 * Converts Command_profile messages into start_profile and end_profile calls on the factory's
 * ICommand_profile, keeping one IWorkerTool between the two calls. Start creates a WorkerTool for
 * the conversation and sets the proxy's command state to true. End passes that same tool to the
 * profile, clears it and sets the state back to false. A repeated start, or an end with no tool,
 * returns an error Ret_value built by CommandProfileHelper and does not call the profile.
 */
package com.belnonex.rsi.server.callback;

import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.helper.CommandProfileHelper;
import com.belnonex.rsi.server.ServerProxy;
import com.belnonex.rsi.util.DetailCodeManager;
import com.belnonex.rsi.util.RESULT;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.acceptor.ICommand_profile;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * Command_profileのコンバーター
 */
public class CommandCallback extends AbstractCallback {

	private static Log _logger = LogFactory.getLog(CommandCallback.class);

	/** メソッドに渡す引数を保持する変数 */
	private OMElement[] _args = null;

	/** カレントのCommand_profile */
	private ICommand_profile _cp = null;

	/**
	 * コンストラクタ
	 * @param proxy サーバのインターフェースの通信を委譲するクラス
	 */
	public CommandCallback(ServerProxy proxy) throws AcceptorFaultException {
		super(proxy);
		_cp = _factory.getCommand_profile();
	}

	/**
	 * OMElementからArgを作成し、Command_profileの各メソッドの呼び出しを行う
	 * @param methodName メソッド名
	 * @param args 引数チェック済み・ローカル名変換済みOMElementの配列(名前空間は無いものとする)
	 * @param message_type メッセージタイプ
	 * @param message_id メッセージID
	 * @return 戻り値のRet_value
	 * @throws InnerException 予期しない内部エラー
	 */
	@Override
	public Ret_value execMethod(String methodName, OMElement[] args, String message_type, String message_id) throws InnerException {
		_args = args;
		// プロファイルが実装されているかチェック
		if (_cp == null) {
			AcceptorFaultException e = new AcceptorFaultException("Command_profileはサポートされていません。");
			e.setMessage_id(message_id);
			e.setMessage_type(message_type);
			e.setMessage_direction("CLtoSV");
			throw e;
		}

		_logger.debug("Command_profile."+methodName+"を呼び出します。");

		// The conversation id is parsed from the first argument before the method name is checked.
		long conv_id = Long.parseLong(_args[0].getText());

		Ret_value ret = null;
		if (methodName.equals("start_profile")) {
			ret = do_start_profile(conv_id);
		} else if (methodName.equals("end_profile")) {
			ret = do_end_profile(conv_id);
		} else {
			// An unknown name returns null at this point and skips the null-result fault below.
			return null;
		}

		// 返り値のチェック
		if (ret==null) {
			AcceptorFaultException e = new AcceptorFaultException("実行結果の値が不正です。");
			e.setMessage_id(message_id);
			e.setMessage_type(message_type);
			e.setMessage_direction("CLtoSV");
			throw e;
		}

		return ret;
	}

	/**
	 * end_profile呼び出し
	 * @param conv_id 会話ID
	 * @return "Command_profileの"end_profile"の実行結果"
	 */
	private Ret_value do_end_profile(long conv_id) {

		// The profile is not called here, so an end without a start yields this error result
		// rather than a fault.
		if (_worker_tool == null) {
			Ret_value retVal = new Ret_value();
			CommandProfileHelper helper = new CommandProfileHelper(retVal);
			helper.setResult(RESULT.ERROR.getResult());
			helper.setDetailCode(DetailCodeManager.DC(10000000L, 20000L, 110L));
			helper.setDetail(DetailCodeManager.MSG(110L));
			return helper.get_Ret_value();
		}

		Ret_value ret = _cp.end_profile(conv_id, _worker_tool);

		// The tool is cleared after the profile call whatever that call returned, so the next
		// start_profile is accepted even when end_profile returned null.
		_worker_tool = null;

		_proxy.getInvokerState().setCommandState(false);
		_logger.info(this.getClass().getSimpleName() + "のend_profileを呼び出しました。");
		return ret;
	}

	/**
	 * start_profile呼び出し
	 * @param conv_id 会話ID
	 * @return "Command_profileの"start_profile"の実行結果"
	 */
	private Ret_value do_start_profile(long conv_id) {

		// 既にnullでない場合は前に呼び出されたStart_profileで取得したIWorkerToolが残っている場合
		if (_worker_tool != null) {
			Ret_value retVal = new Ret_value();
			CommandProfileHelper helper = new CommandProfileHelper(retVal);
			helper.setResult(RESULT.ERROR.getResult());
			helper.setDetailCode(DetailCodeManager.DC(10000000L, 10000L, 100L));
			helper.setDetail(DetailCodeManager.MSG(100L));
			return helper.get_Ret_value();
		}

		// The state flag and the tool are set before the profile runs and are not undone if it
		// returns null. Until end_profile runs, every later start_profile gets the duplicate
		// error.
		_proxy.getInvokerState().setCommandState(true);
		_worker_tool = new WorkerTool(_proxy, conv_id);

		Ret_value ret = _cp.start_profile(conv_id, _worker_tool);

		_logger.info(this.getClass().getSimpleName() + "のstart_profileを呼び出しました。"+ret);

		return ret;
	}

	/**
	 * start_profileで取得したIWorkerToolを終了する
	 */
	@Override
	public void terminateProfile() {
		if (_worker_tool != null) {
			// Uses the conversation id stored in the tool because no message supplies one here.
			// Whatever do_end_profile returns, error or profile result, is discarded.
			do_end_profile(_worker_tool.getConv_id());
		}
	}

}
