/*
 * Describes one robot event by a numeric id, a name and detail text, set and read through plain
 * accessors.
 */
package org.alvetra.v02.profile.common.task;

/**
 * ロボットのイベントです。
 */
public class Event {

	/**
	 * A new Event has id 0 until set_event_id is called, since long fields default to zero.
	 */
	private long event_id;
	private String event_name;
	private String event_detail;

	public long get_event_id() {
		return event_id;
	}

	public void set_event_id(long event_id) {
		this.event_id = event_id;
	}

	public String get_event_name() {
		return event_name;
	}

	public void set_event_name(String event_name) {
		this.event_name = event_name;
	}

	public String get_event_detail() {
		return event_detail;
	}

	public void set_event_detail(String event_detail) {
		this.event_detail = event_detail;
	}
}
