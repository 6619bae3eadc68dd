/*
 * Links an event to a service through their ids, with its own handler id, an operation code and a
 * priority, all held as long values by plain accessors. Nothing here checks that event_id or
 * service_id match an existing Event or Service.
 */
package org.alvetra.v02.profile.common.task;

/**
 * イベントに対応づけたサービスです。
 */
public class Event_handler {

	private long handler_id;
	/**
	 * operation and priority are long here, while Iterated_schedule and Schedule use int for
	 * fields of the same names. Values copied from here into those classes need an explicit cast.
	 */
	private long operation;
	private long event_id;
	private long service_id;
	private long priority;

	public long get_handler_id() {
		return handler_id;
	}

	public void set_handler_id(long handler_id) {
		this.handler_id = handler_id;
	}

	public long get_operation() {
		return operation;
	}

	public void set_operation(long operation) {
		this.operation = operation;
	}

	public long get_event_id() {
		return event_id;
	}

	public void set_event_id(long event_id) {
		this.event_id = event_id;
	}

	public long get_service_id() {
		return service_id;
	}

	public void set_service_id(long service_id) {
		this.service_id = service_id;
	}

	public long get_priority() {
		return priority;
	}

	public void set_priority(long priority) {
		this.priority = priority;
	}
}
