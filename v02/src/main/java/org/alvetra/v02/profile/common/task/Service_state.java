/*
 * Reports how a scheduled run is going. schedule_id and service_id name the run and its service,
 * and state and detail strings describe the service as a whole and one task by name and state.
 */
package org.alvetra.v02.profile.common.task;

/**
 * サービスの実行状態です。
 */
public class Service_state {

	/**
	 * Both ids default to 0 until set, and nothing here checks them against an existing Schedule
	 * or Service.
	 */
	private long schedule_id;
	private long service_id;
	private String service_state;
	private String service_detail;
	/**
	 * Only one task name and state are held, so setting them again overwrites the previous task's
	 * values.
	 */
	private String task_name;
	private String task_state;

	public long get_schedule_id() {
		return schedule_id;
	}

	public void set_schedule_id(long schedule_id) {
		this.schedule_id = schedule_id;
	}

	public long get_service_id() {
		return service_id;
	}

	public void set_service_id(long service_id) {
		this.service_id = service_id;
	}

	public String get_service_state() {
		return service_state;
	}

	public void set_service_state(String service_state) {
		this.service_state = service_state;
	}

	public String get_service_detail() {
		return service_detail;
	}

	public void set_service_detail(String service_detail) {
		this.service_detail = service_detail;
	}

	public String get_task_name() {
		return task_name;
	}

	public void set_task_name(String task_name) {
		this.task_name = task_name;
	}

	public String get_task_state() {
		return task_state;
	}

	public void set_task_state(String task_state) {
		this.task_state = task_state;
	}
}
