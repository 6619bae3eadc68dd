/*
 * Implements ITask_profile entirely as stubs. Each sync_schedule and sync_service pair has one
 * overload that takes an extra IDistributionTool. All four return null, as do start_profile and
 * end_profile, and notify_robot_state does nothing.
 */
package com.belnonex.rsi.server.acceptor.base;

import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.acceptor.ITask_profile;
import org.alvetra.v02.profile.acceptor.IWorkerTool;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.task.Robot_state;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service_hash;

/**
 * Task_profileベースクラス
 */
public class TaskProfileBase implements ITask_profile {

	@Override
	public Ret_value sync_schedule(long conv_id, String start_time,
			String end_time, Schedule[] schedule) {
		return null;
	}

	/**
	 * The tools argument is unused, so no distribution is started for the schedule.
	 */
	@Override
	public Ret_value sync_schedule(long conv_id, String start_time,
			String end_time, Schedule[] schedule,
			IDistributionTool tools) {
		return null;
	}

	@Override
	public Ret_value sync_service(long conv_id, Service_hash service_hash) {
		return null;
	}

	@Override
	public Ret_value sync_service(long conv_id, Service_hash service_hash,
			IDistributionTool tools) {
		return null;
	}

	/**
	 * Because it is void, this discards the robot state and reports nothing back.
	 */
	@Override
	public void notify_robot_state(long conv_id, Robot_state robot_state) {
	}

	@Override
	public Ret_value end_profile(long conv_id, IWorkerTool workertool) {
		return null;
	}

	@Override
	public Ret_value start_profile(long conv_id, IWorkerTool workertool) {
		return null;
	}

}
