/*
 * Two-string bean holding an interface type and a standard type, both stored as unchecked text
 * with no fixed set of values.
 */
package org.alvetra.v02.profile.common.info;

/**
 * Information_profile の Network_info 項目です。
 */
public class Network_info {

	private String interface_type;
	private String standard_type;

	public String get_interface_type() {
		return interface_type;
	}

	public void set_interface_type(String interface_type) {
		this.interface_type = interface_type;
	}

	public String get_standard_type() {
		return standard_type;
	}

	public void set_standard_type(String standard_type) {
		this.standard_type = standard_type;
	}
}
