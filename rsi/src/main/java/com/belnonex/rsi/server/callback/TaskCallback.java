/*
 * Takes Task_profile requests as a method name plus XML arguments, converts the arguments and
 * forwards each call to the ITask_profile from the inherited factory. start_profile and
 * end_profile bracket a session. Start stores a new WorkerTool in the inherited _worker_tool and
 * sets the proxy's task state true. End hands that tool to end_profile, clears it and sets the
 * state false. sync_schedule and sync_service choose a plain or DistributionTool overload by
 * message type, and a null result from them becomes an AcceptorFaultException.
 */
package com.belnonex.rsi.server.callback;

import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.helper.TaskProfileHelper;
import com.belnonex.rsi.server.ServerProxy;
import com.belnonex.rsi.util.DetailCodeManager;
import com.belnonex.rsi.util.RESULT;
import com.belnonex.rsi.util.RSiElementUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.acceptor.ITask_profile;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.task.Robot_state;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service_hash;

public class TaskCallback extends AbstractCallback {
	private static Log _logger = LogFactory.getLog(TaskCallback.class);
    /**
     * Set at the start of execMethod and read by the do_ helpers, so those helpers only see the
     * arguments of the request currently being handled.
     */
    private OMElement[] _args = null;
	private ITask_profile _tp = null;

    public TaskCallback(ServerProxy proxy) throws AcceptorFaultException {
    	super(proxy);
    	_tp = _factory.getTask_profile();
    }

	@Override
	public Ret_value execMethod(String methodName, OMElement[] args,String message_type,String message_id)throws InnerException {
		_args = args;

		
		// With no task profile every request is refused, and the fault carries the request's id
		// and type with direction CLtoSV.
		if(_tp==null){
			AcceptorFaultException e = new AcceptorFaultException("Task_profileはサポートされていません。");
			e.setMessage_id(message_id);
			e.setMessage_type(message_type);
			e.setMessage_direction("CLtoSV");			
			throw(e);
		}
		_logger.debug("Task_profile." + methodName + "を呼び出します。");
		
		// Every method expects conv_id as the text of the first argument; non-numeric text makes
		// Long.parseLong throw NumberFormatException before any dispatch.
		long conv_id = 0;
		Ret_value ret = null;

		// Argsの最初は必ずconv_id
		conv_id = Long.parseLong(_args[0].getText());

		// start_profileメソッド
		if (methodName.equals("start_profile")) {
			ret = do_start_profile(conv_id);
			
		// end_profileメソッド
		} else if (methodName.equals("end_profile")) {
			ret = do_end_profile(conv_id);
			
		// sync_scheduleメソッド
		} else if (methodName.equals("sync_schedule")) {
			ret = do_sync_schedule(conv_id, message_id, message_type);
			
		// sync_serviceメソッド
		} else if (methodName.equals("sync_service")) {
			ret = do_sync_service(conv_id, message_id, message_type);
			
		// notify_robot_stateメソッド
		} else if (methodName.equals("notify_robot_state")) {
			// notify_robot_state reads a Robot_state from the second argument and has no reply
			// value, so it returns null and skips the check below; an unknown method name also
			// returns null without a fault.
			do_notify_robot_state(conv_id);
			return null;
			
		// 存在しないメソッド
		} else{
			return null;
		}

		// A null here means the task profile returned null, or a sync_ method got a type other
		// than sync or async and left ret unset.
		if(ret == null){
			AcceptorFaultException e = new AcceptorFaultException("実行結果の値が不正です。");
			e.setMessage_id(message_id);
			e.setMessage_type(message_type);
			e.setMessage_direction("CLtoSV");			
			throw(e);
		}else{
			return ret;
		}
			
	}

	/**
	 * sync_scheduleメソッド
	 * @param conv_id コンバセーションID
	 * @param message_id 要求メッセージID
	 * @param message_type 同期／非同期
	 * @return
	 */
	private Ret_value do_sync_schedule(long conv_id,String message_id, String message_type) {
		Ret_value ret=null;
		// 送信されたパラメータを取得
		int argNoAttach = 3;
		// Index 1 is the start time, index 2 the end time, and index 3 onward one Schedule each;
		// with 5 arguments indexes 3 and 4 fill a two-element array, and with exactly 3 the empty
		// array is sent.
		String start_time = _args[1].getText();
		String end_time = _args[2].getText();
		Schedule[] schedule = {};
		if(_args.length > argNoAttach){
			List<Schedule> schedule_list = new ArrayList<Schedule>();
			for(int i = argNoAttach;i < _args.length;i++){
				Schedule res = RSiElementUtil.getSchedule(_args[i]);
				schedule_list.add(res);
			}
			schedule = schedule_list.toArray(new Schedule[schedule_list.size()]);
		}

		if (message_type.equals("sync")) {
			ret = _tp.sync_schedule(conv_id, start_time, end_time, schedule);
		} else if (message_type.equals("async")) {
			DistributionTool tools = new DistributionTool(this._proxy,	message_id);
			// The async overload also gets a DistributionTool built from this proxy and the
			// request's message_id.
			ret = _tp.sync_schedule(conv_id, start_time, end_time, schedule,tools);
		} else {
			assert (false);
		}
		return ret;
	}

	/**
	 * sync_serviceメソッド
	 * @param conv_id　コンバセーションID
	 * @param message_id　要求メッセージID
	 * @param message_type　同期／非同期
	 * @return
	 */
	private Ret_value do_sync_service(long conv_id,String message_id, String message_type) {
		// 送信されたパラメータを取得
		Ret_value ret=null;
		// Only the second argument is read as the Service_hash; further arguments are ignored.
		int argHashNo = 1;
		OMElement shash = _args[argHashNo];
		Service_hash service_hash = RSiElementUtil.getServiceHash(shash);

		if (message_type.equals("sync")) {
			ret = _tp.sync_service(conv_id, service_hash);
		} else if (message_type.equals("async")) {
			DistributionTool tools = new DistributionTool(this._proxy,	message_id);
			ret = _tp.sync_service(conv_id, service_hash, tools);
		} else {
			assert (false);
		}
		return ret;
	}

	/**
	 * notify_robot_stateメソッド
	 * @param conv_id
	 */
	private void do_notify_robot_state(long conv_id) {
		// 送信されたパラメータを取得
		Robot_state robot_state = RSiElementUtil.getRobot_state(_args[1]);
		// 呼出し実行
		_tp.notify_robot_state(conv_id, robot_state);
	};

	/**
	 * end_profileメソッド
	 * @param conv_id　コンバセーションID
	 * @return
	 */
	private Ret_value do_end_profile(long conv_id) {
		// Without a tool no session is open, so an ERROR result with detail 110 is returned and
		// the task profile is not called.
		Ret_value ret = null;
		// ツールが生成されていない場合はエラー(110)を返す
		if(_worker_tool == null){
			Ret_value retVal = new Ret_value();
			TaskProfileHelper helper = new TaskProfileHelper(retVal);
			helper.setResult(RESULT.ERROR.getResult());
			helper.setDetailCode(DetailCodeManager.DC(9000000L, 20000L, 110L));
			helper.setDetail(DetailCodeManager.MSG(110L));
			return helper.get_Ret_value();
		}else{
			ret = _tp.end_profile(conv_id, _worker_tool);
			// Clearing the tool and the task state lets a later start_profile open a new session.
			_worker_tool = null; // ツールはもう使えない
			_proxy.getInvokerState().setTaskState(false);
			return ret;
		}
	}

	/**
	 * start_profileメソッド
	 * @param conv_id　コンバセーションID
	 * @return
	 */
	private Ret_value do_start_profile(long conv_id) {
		// A second start before end_profile is refused with an ERROR result with detail 100, and
		// the open session is kept.
		if(_worker_tool != null){
			Ret_value retVal = new Ret_value();
			TaskProfileHelper helper = new TaskProfileHelper(retVal);
			helper.setResult(RESULT.ERROR.getResult());
			helper.setDetailCode(DetailCodeManager.DC(9000000L, 10000L, 100L));
			helper.setDetail(DetailCodeManager.MSG(100L));
			return helper.get_Ret_value();
		}else{
			_proxy.getInvokerState().setTaskState(true);
			_worker_tool = new WorkerTool(_proxy, conv_id);
			return _tp.start_profile(conv_id, _worker_tool);
		}
	}

	@Override
	public void terminateProfile() {
		// end_profileを強制的に呼び出す。
		if(_worker_tool != null){
			// Forces end_profile with the open session's conv_id so the tool and task state are
			// cleared; with no session only the log line runs.
			do_end_profile(_worker_tool.getConv_id());
		}
		// プロファイル処理を終了
		_logger.info(this.getClass().getSimpleName() + "のプロファイル処理を終了しました。");
	}

}
