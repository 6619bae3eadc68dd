/*
 * Four-string bean for firewall settings: a flag, a type, a host and a port.
 */
package org.alvetra.v02.profile.common.info;

/**
 * Information_profile の Firewall_info 項目です。
 */
public class Firewall_info {

	/**
	 * The flag is a String rather than a boolean, so any text may be stored.
	 */
	private String firewall_flag;
	private String firewall_type;
	private String firewall_host;
	/**
	 * The port is text, not an int, so no range check applies. Callers must parse it and handle
	 * non-numeric values.
	 */
	private String firewall_port;

	public String get_firewall_flag() {
		return firewall_flag;
	}

	public void set_firewall_flag(String firewall_flag) {
		this.firewall_flag = firewall_flag;
	}

	public String get_firewall_type() {
		return firewall_type;
	}

	public void set_firewall_type(String firewall_type) {
		this.firewall_type = firewall_type;
	}

	public String get_firewall_host() {
		return firewall_host;
	}

	public void set_firewall_host(String firewall_host) {
		this.firewall_host = firewall_host;
	}

	public String get_firewall_port() {
		return firewall_port;
	}

	public void set_firewall_port(String firewall_port) {
		this.firewall_port = firewall_port;
	}
}
