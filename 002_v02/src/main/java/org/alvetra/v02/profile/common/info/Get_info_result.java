package org.alvetra.v02.profile.common.info;

/**
 * get_info の結果1件: 情報名とその情報です。
 */
public class Get_info_result {

	private String info_name;
	private Info_data info_data = new Info_data();

	public String getInfo_name() {
		return info_name;
	}

	public void setInfo_name(String info_name) {
		this.info_name = info_name;
	}

	public Info_data get_info_data() {
		return info_data;
	}
}
