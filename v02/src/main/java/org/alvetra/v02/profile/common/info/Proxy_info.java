/*
 * Three-string bean for proxy settings: a flag, a host and a port, with no parsing or checks.
 */
package org.alvetra.v02.profile.common.info;

/**
 * Information_profile の Proxy_info 項目です。
 */
public class Proxy_info {

	private String proxy_flag;
	private String proxy_host;
	/**
	 * The port is text, so callers convert it and handle bad values themselves.
	 */
	private String proxy_port;

	public String get_proxy_flag() {
		return proxy_flag;
	}

	public void set_proxy_flag(String proxy_flag) {
		this.proxy_flag = proxy_flag;
	}

	public String get_proxy_host() {
		return proxy_host;
	}

	public void set_proxy_host(String proxy_host) {
		this.proxy_host = proxy_host;
	}

	public String get_proxy_port() {
		return proxy_port;
	}

	public void set_proxy_port(String proxy_port) {
		this.proxy_port = proxy_port;
	}
}
