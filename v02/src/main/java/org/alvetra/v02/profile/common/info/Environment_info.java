/*
 * Ten String fields, each with a plain getter and setter and no validation. A field that was never
 * set stays null.
 */
package org.alvetra.v02.profile.common.info;

/**
 * Information_profile の Environment_info 項目です。
 */
public class Environment_info {

	private String country_name;
	/**
	 * Latitude, longitude and altitude are Strings, not numbers, so no range or format is
	 * enforced. A reader must parse them and handle bad text itself.
	 */
	private String latitude;
	private String longitude;
	private String altitude;
	/**
	 * The field and both accessors share the spelling defference_time, so renaming one means
	 * renaming all three.
	 */
	private String defference_time;
	private String place_type;
	/**
	 * move_flag is a String, not a boolean, so this class does not fix its set of values; the same
	 * holds for place_type and use_type.
	 */
	private String move_flag;
	private String use_type;
	private String wireless_phone;
	private String power_station;

	public String get_country_name() {
		return country_name;
	}

	public void set_country_name(String country_name) {
		this.country_name = country_name;
	}

	public String get_latitude() {
		return latitude;
	}

	public void set_latitude(String latitude) {
		this.latitude = latitude;
	}

	public String get_longitude() {
		return longitude;
	}

	public void set_longitude(String longitude) {
		this.longitude = longitude;
	}

	public String get_altitude() {
		return altitude;
	}

	public void set_altitude(String altitude) {
		this.altitude = altitude;
	}

	public String get_defference_time() {
		return defference_time;
	}

	public void set_defference_time(String defference_time) {
		this.defference_time = defference_time;
	}

	public String get_place_type() {
		return place_type;
	}

	public void set_place_type(String place_type) {
		this.place_type = place_type;
	}

	public String get_move_flag() {
		return move_flag;
	}

	public void set_move_flag(String move_flag) {
		this.move_flag = move_flag;
	}

	public String get_use_type() {
		return use_type;
	}

	public void set_use_type(String use_type) {
		this.use_type = use_type;
	}

	public String get_wireless_phone() {
		return wireless_phone;
	}

	public void set_wireless_phone(String wireless_phone) {
		this.wireless_phone = wireless_phone;
	}

	public String get_power_station() {
		return power_station;
	}

	public void set_power_station(String power_station) {
		this.power_station = power_station;
	}
}
