/*
 * Describes a robot service by a numeric id, a name, detail text and a span, each stored and
 * returned as given.
 */
package org.alvetra.v02.profile.common.task;

/**
 * ロボットサービスです。
 */
public class Service {

	private long service_id;
	private String name;
	private String detail;
	/**
	 * The span is a string, so no unit or format is enforced here.
	 */
	private String span;

	public long get_service_id() {
		return service_id;
	}

	public void set_service_id(long service_id) {
		this.service_id = service_id;
	}

	public String get_name() {
		return name;
	}

	public void set_name(String name) {
		this.name = name;
	}

	public String get_detail() {
		return detail;
	}

	public void set_detail(String detail) {
		this.detail = detail;
	}

	public String get_span() {
		return span;
	}

	public void set_span(String span) {
		this.span = span;
	}
}
