/*
 * Two-string bean that pairs a URL name with an access level, both kept as raw text with no
 * checks.
 */
package org.alvetra.v02.profile.common.info;

/**
 * Information_profile の Access_info 項目です。
 */
public class Access_info {

	private String URL_name;
	private String access_level;

	public String get_URL_name() {
		return URL_name;
	}

	public void set_URL_name(String URL_name) {
		this.URL_name = URL_name;
	}

	public String get_access_level() {
		return access_level;
	}

	public void set_access_level(String access_level) {
		this.access_level = access_level;
	}
}
