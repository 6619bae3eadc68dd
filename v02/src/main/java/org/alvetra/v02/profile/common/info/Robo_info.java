/*
 * Two-string bean holding a name and a type number. type_no is text, so leading zeros are kept.
 */
package org.alvetra.v02.profile.common.info;

/**
 * Information_profile の Robo_info 項目です。
 */
public class Robo_info {

	private String robo_name;
	private String type_no;

	public String get_robo_name() {
		return robo_name;
	}

	public void set_robo_name(String robo_name) {
		this.robo_name = robo_name;
	}

	public String get_type_no() {
		return type_no;
	}

	public void set_type_no(String type_no) {
		this.type_no = type_no;
	}
}
