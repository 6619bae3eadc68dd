/*
 * Holds a robot's status: a busy flag, the id of a related service, and state and detail text, all
 * kept as given by plain accessors.
 */
package org.alvetra.v02.profile.common.task;

/**
 * ロボットの状態です。
 */
public class Robot_state {

	/**
	 * The getter is named is_busy rather than get_busy, and the flag is false until set.
	 */
	private boolean busy;
	private long service_id;
	private String state;
	private String detail;

	public boolean is_busy() {
		return busy;
	}

	public void set_busy(boolean busy) {
		this.busy = busy;
	}

	public long get_service_id() {
		return service_id;
	}

	public void set_service_id(long service_id) {
		this.service_id = service_id;
	}

	public String get_state() {
		return state;
	}

	public void set_state(String state) {
		this.state = state;
	}

	public String get_detail() {
		return detail;
	}

	public void set_detail(String detail) {
		this.detail = detail;
	}
}
