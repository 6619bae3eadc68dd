/*
 * Declares acceptor handlers for synchronising schedules and services with a robot and for
 * receiving its state reports.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.task.Robot_state;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service_hash;

/**
 * ボットサービスを登録し登録したサービスを稼働させるためのプロファイルを提供します。
 *
 * 利用に先立ちプロファイルの排他制御を OPEN する必要があります。
 * このプロファイルとは排他のプロファイルはありません。
 *
 */
public interface ITask_profile extends IRobot_control_profile {

	/**
	 * The whole schedule array for the robot named by Robot_ID arrives in one call, with
	 * last_modified passed as a string.
	 */
	Ret_value sync_schedule(long conv_id, String Robot_ID, String last_modified, Schedule[] schedules);
	
	/**
	 * The same as the form above, plus an IDistributionTool argument.
	 */
	Ret_value sync_schedule(long conv_id, String Robot_ID, String last_modified, Schedule[] schedules, IDistributionTool distTool);

	Ret_value sync_service(long conv_id, Service_hash service_hash);
	
	Ret_value sync_service(long conv_id, Service_hash service_hash, IDistributionTool distTool);
	
	/**
	 * Returns void, so a state report produces no Ret_value reply.
	 */
	void notify_robot_state(long conv_id, Robot_state state);
}
