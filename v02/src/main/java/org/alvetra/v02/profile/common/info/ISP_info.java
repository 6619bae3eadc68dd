/*
 * Twelve String fields describing a service contract, each with a plain getter and setter and no
 * validation. Dates, counts and times are all text, so the class fixes no format, and parsing and
 * range checks fall to whoever reads them.
 */
package org.alvetra.v02.profile.common.info;

/**
 * Information_profile の ISP_info 項目です。
 */
public class ISP_info {

	private String ISP_name;
	private String service_name;
	/**
	 * The URL is stored exactly as given, and no parsing happens here.
	 */
	private String service_url;
	private String contract_user;
	private String contract_ID;
	private String pay_type;
	private String price_type;
	private String price_plan;
	/**
	 * start_date and limit_date are free text. Comparing them as strings gives date order only if
	 * both use the same fixed-width, year-first format.
	 */
	private String start_date;
	private String limit_date;
	/**
	 * used_count is text, so an empty or non-numeric value passes through, and Integer.parseInt on
	 * it would throw NumberFormatException.
	 */
	private String used_count;
	private String used_time;

	public String get_ISP_name() {
		return ISP_name;
	}

	public void set_ISP_name(String ISP_name) {
		this.ISP_name = ISP_name;
	}

	public String get_service_name() {
		return service_name;
	}

	public void set_service_name(String service_name) {
		this.service_name = service_name;
	}

	public String get_service_url() {
		return service_url;
	}

	public void set_service_url(String service_url) {
		this.service_url = service_url;
	}

	public String get_contract_user() {
		return contract_user;
	}

	public void set_contract_user(String contract_user) {
		this.contract_user = contract_user;
	}

	public String get_contract_ID() {
		return contract_ID;
	}

	public void set_contract_ID(String contract_ID) {
		this.contract_ID = contract_ID;
	}

	public String get_pay_type() {
		return pay_type;
	}

	public void set_pay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public String get_price_type() {
		return price_type;
	}

	public void set_price_type(String price_type) {
		this.price_type = price_type;
	}

	public String get_price_plan() {
		return price_plan;
	}

	public void set_price_plan(String price_plan) {
		this.price_plan = price_plan;
	}

	public String get_start_date() {
		return start_date;
	}

	public void set_start_date(String start_date) {
		this.start_date = start_date;
	}

	public String get_limit_date() {
		return limit_date;
	}

	public void set_limit_date(String limit_date) {
		this.limit_date = limit_date;
	}

	public String get_used_count() {
		return used_count;
	}

	public void set_used_count(String used_count) {
		this.used_count = used_count;
	}

	public String get_used_time() {
		return used_time;
	}

	public void set_used_time(String used_time) {
		this.used_time = used_time;
	}
}
