/*
 * Holds three WSR fields as strings, each stored and returned as given by a plain get_/set_ pair.
 */
package org.alvetra.v02.profile.common.info;

/**
 * Information_profile の WSR_info 項目です。
 */
public class WSR_info {

	/**
	 * The flag is a String rather than a boolean, so its allowed values are not enforced here.
	 */
	private String WSR_flag;
	private String WSR_name;
	private String WSR_version;

	public String get_WSR_flag() {
		return WSR_flag;
	}

	public void set_WSR_flag(String WSR_flag) {
		this.WSR_flag = WSR_flag;
	}

	public String get_WSR_name() {
		return WSR_name;
	}

	public void set_WSR_name(String WSR_name) {
		this.WSR_name = WSR_name;
	}

	public String get_WSR_version() {
		return WSR_version;
	}

	public void set_WSR_version(String WSR_version) {
		this.WSR_version = WSR_version;
	}
}
