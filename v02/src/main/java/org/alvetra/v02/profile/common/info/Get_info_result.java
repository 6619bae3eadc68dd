/*
 * Pairs an info name with a Detail_info created at construction. There is no setter for it, so
 * callers fill the returned object in place.
 */
package org.alvetra.v02.profile.common.info;

import org.alvetra.v02.profile.common.Detail_info;

/**
 * get_info の結果1件: 情報名と、その情報を一つ持つ info_data です。
 */
public class Get_info_result {

	private String info_name;
	private Detail_info info_data = new Detail_info();

	public String getInfo_name() {
		return info_name;
	}

	public void setInfo_name(String info_name) {
		this.info_name = info_name;
	}

	public Detail_info get_info_data() {
		return info_data;
	}
}
