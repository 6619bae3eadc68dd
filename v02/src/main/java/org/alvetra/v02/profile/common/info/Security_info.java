/*
 * Four-string bean for security settings: a flag, a type, a word and a key length.
 */
package org.alvetra.v02.profile.common.info;

/**
 * Information_profile の Security_info 項目です。
 */
public class Security_info {

	private String security_flag;
	private String security_type;
	private String security_word;
	/**
	 * The key length is text, not a number, so it must be parsed before any arithmetic or
	 * comparison. As strings, "1024" sorts before "128".
	 */
	private String security_keylength;

	public String get_security_flag() {
		return security_flag;
	}

	public void set_security_flag(String security_flag) {
		this.security_flag = security_flag;
	}

	public String get_security_type() {
		return security_type;
	}

	public void set_security_type(String security_type) {
		this.security_type = security_type;
	}

	public String get_security_word() {
		return security_word;
	}

	public void set_security_word(String security_word) {
		this.security_word = security_word;
	}

	public String get_security_keylength() {
		return security_keylength;
	}

	public void set_security_keylength(String security_keylength) {
		this.security_keylength = security_keylength;
	}
}
