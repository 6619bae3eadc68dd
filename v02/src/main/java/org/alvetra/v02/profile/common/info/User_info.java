/*
 * Holds the user fields of a profile as eight plain strings. Each field is read and written
 * through its own get_/set_ pair with no checks, so any value, null included, is stored as given
 * and read back unchanged.
 */
package org.alvetra.v02.profile.common.info;

/**
 * Information_profile の User_info 項目です。
 */
public class User_info {

	/**
	 * Every field is null until its setter is called.
	 */
	private String user_name;
	/**
	 * Age is kept as text, not as a number, so no range or format is enforced here and callers
	 * must parse it themselves.
	 */
	private String user_age;
	private String user_sex;
	private String user_address;
	private String user_tel;
	private String user_fax;
	private String user_mail;
	private String user_job;

	public String get_user_name() {
		return user_name;
	}

	public void set_user_name(String user_name) {
		this.user_name = user_name;
	}

	public String get_user_age() {
		return user_age;
	}

	public void set_user_age(String user_age) {
		this.user_age = user_age;
	}

	public String get_user_sex() {
		return user_sex;
	}

	public void set_user_sex(String user_sex) {
		this.user_sex = user_sex;
	}

	public String get_user_address() {
		return user_address;
	}

	public void set_user_address(String user_address) {
		this.user_address = user_address;
	}

	public String get_user_tel() {
		return user_tel;
	}

	public void set_user_tel(String user_tel) {
		this.user_tel = user_tel;
	}

	public String get_user_fax() {
		return user_fax;
	}

	public void set_user_fax(String user_fax) {
		this.user_fax = user_fax;
	}

	public String get_user_mail() {
		return user_mail;
	}

	public void set_user_mail(String user_mail) {
		this.user_mail = user_mail;
	}

	public String get_user_job() {
		return user_job;
	}

	public void set_user_job(String user_job) {
		this.user_job = user_job;
	}
}
