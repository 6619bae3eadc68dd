/*
 * Records one planned run of a service: its id, start and end times as strings, the service id, a
 * reserved flag, a state string and a priority. iterated_schedule_id ties the run to an
 * Iterated_schedule by id only, with no object reference.
 */
package org.alvetra.v02.profile.common.task;

/**
 * サービスの実行スケジュールです。
 */
public class Schedule {

	private long schedule_id;
	/**
	 * Times are strings, and nothing here checks their format or that end_time follows start_time.
	 */
	private String start_time;
	private String end_time;
	private long service_id;
	/**
	 * This id defaults to 0 when never set, so this class alone cannot tell an unset link from an
	 * id of 0.
	 */
	private long iterated_schedule_id;
	private boolean reserved;
	private String state;
	private int priority;

	public long get_schedule_id() {
		return schedule_id;
	}

	public void set_schedule_id(long schedule_id) {
		this.schedule_id = schedule_id;
	}

	public String get_start_time() {
		return start_time;
	}

	public void set_start_time(String start_time) {
		this.start_time = start_time;
	}

	public String get_end_time() {
		return end_time;
	}

	public void set_end_time(String end_time) {
		this.end_time = end_time;
	}

	public long get_service_id() {
		return service_id;
	}

	public void set_service_id(long service_id) {
		this.service_id = service_id;
	}

	public long get_iterated_schedule_id() {
		return iterated_schedule_id;
	}

	public void set_iterated_schedule_id(long iterated_schedule_id) {
		this.iterated_schedule_id = iterated_schedule_id;
	}

	public boolean get_reserved() {
		return reserved;
	}

	public void set_reserved(boolean reserved) {
		this.reserved = reserved;
	}

	public String get_state() {
		return state;
	}

	public void set_state(String state) {
		this.state = state;
	}

	public int get_priority() {
		return priority;
	}

	public void set_priority(int priority) {
		this.priority = priority;
	}
}
