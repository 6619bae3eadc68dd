/*
 * Holds the variable part of a Ret_value as one bag of optional fields, each with a plain getter
 * and setter and no checks. Every field starts null, and a producer fills only the fields for its
 * kind of answer. Scalars such as conv_id, distribution_id and authenticated use wrapper types, so
 * null can mean not set instead of a primitive default of 0 or false. Arrays are stored and
 * returned by reference, without copying. An array of Get_info_result lets one answer carry
 * several info items, each in its own nested Detail_info.
 */
package org.alvetra.v02.profile.common;

import org.alvetra.v02.profile.common.command.Exec_detail;
import org.alvetra.v02.profile.common.info.Access_info;
import org.alvetra.v02.profile.common.info.Environment_info;
import org.alvetra.v02.profile.common.info.Firewall_info;
import org.alvetra.v02.profile.common.info.Get_info_result;
import org.alvetra.v02.profile.common.info.ISP_info;
import org.alvetra.v02.profile.common.info.Network_info;
import org.alvetra.v02.profile.common.info.Proxy_info;
import org.alvetra.v02.profile.common.info.Robo_info;
import org.alvetra.v02.profile.common.info.Security_info;
import org.alvetra.v02.profile.common.info.TCPIP_info;
import org.alvetra.v02.profile.common.info.User_info;
import org.alvetra.v02.profile.common.info.WSR_info;
import org.alvetra.v02.profile.common.task.Event;
import org.alvetra.v02.profile.common.task.Event_handler;
import org.alvetra.v02.profile.common.task.Iterated_schedule;
import org.alvetra.v02.profile.common.task.Robot_state;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service;
import org.alvetra.v02.profile.common.task.Service_hash;
import org.alvetra.v02.profile.common.task.Service_state;

/**
 * Ret_value の詳細情報です。返す内容の種類に応じていずれか一つの項目を設定します。
 */
public class Detail_info {

	private String detail;
	/**
	 * Long rather than long, so an answer without a conversation id leaves this null instead of 0.
	 */
	private Long conv_id;
	/**
	 * Follows the same null-for-absent rule as conv_id.
	 */
	private Long distribution_id;
	/**
	 * Three states: true, false, or null when the answer says nothing about authentication.
	 */
	private Boolean authenticated;
	private String challenge;
	private String item_data;
	/**
	 * Each field from here through WSR_info holds one structure of the matching class from the
	 * info package.
	 */
	private Robo_info robo_info;
	private User_info user_info;
	private Access_info access_info;
	private Environment_info environment_info;
	/**
	 * The field shares its name with its type, as TCPIP_info and WSR_info do. Java tells the two
	 * apart by where the name appears, so the declaration compiles.
	 */
	private ISP_info ISP_info;
	private Network_info network_info;
	private TCPIP_info TCPIP_info;
	private Proxy_info proxy_info;
	private Firewall_info firewall_info;
	private Security_info security_info;
	private WSR_info WSR_info;
	/**
	 * Each element pairs an info name with a nested Detail_info that holds that item.
	 */
	private Get_info_result[] get_info_result;
	private Service[] service;
	/**
	 * Id lists use primitive long arrays, so null and an empty array are distinct states for a
	 * reader.
	 */
	private long[] service_id;
	private Schedule[] schedule;
	private Iterated_schedule[] iterated_schedule;
	private String[] operation;
	private long[] iterated_schedule_id;
	private long[] schedule_id;
	/**
	 * A single Service_hash, not an array, unlike the service list above it.
	 */
	private Service_hash service_hash;
	private long[] handler_id;
	/**
	 * robot_state and service_state are single objects rather than arrays.
	 */
	private Robot_state robot_state;
	private Service_state service_state;
	private Event[] event;
	private Event_handler[] event_handler;
	/**
	 * Carries the procedure id, execution id and text result of one command run.
	 */
	private Exec_detail exec_detail;

	public String get_detail() {
		return detail;
	}

	public void set_detail(String detail) {
		this.detail = detail;
	}

	/**
	 * Returns null when unset. Assigning the result to a long unboxes it and then throws
	 * NullPointerException.
	 */
	public Long get_conv_id() {
		return conv_id;
	}

	public void set_conv_id(Long conv_id) {
		this.conv_id = conv_id;
	}

	public Long get_distribution_id() {
		return distribution_id;
	}

	public void set_distribution_id(Long distribution_id) {
		this.distribution_id = distribution_id;
	}

	/**
	 * Same unboxing risk as get_conv_id: test for null before using the value in a condition.
	 */
	public Boolean get_authenticated() {
		return authenticated;
	}

	public void set_authenticated(Boolean authenticated) {
		this.authenticated = authenticated;
	}

	public String get_challenge() {
		return challenge;
	}

	public void set_challenge(String challenge) {
		this.challenge = challenge;
	}

	public String get_item_data() {
		return item_data;
	}

	public void set_item_data(String item_data) {
		this.item_data = item_data;
	}

	public Robo_info get_robo_info() {
		return robo_info;
	}

	public void set_robo_info(Robo_info robo_info) {
		this.robo_info = robo_info;
	}

	public User_info get_user_info() {
		return user_info;
	}

	public void set_user_info(User_info user_info) {
		this.user_info = user_info;
	}

	public Access_info get_access_info() {
		return access_info;
	}

	public void set_access_info(Access_info access_info) {
		this.access_info = access_info;
	}

	public Environment_info get_environment_info() {
		return environment_info;
	}

	public void set_environment_info(Environment_info environment_info) {
		this.environment_info = environment_info;
	}

	public ISP_info get_ISP_info() {
		return ISP_info;
	}

	public void set_ISP_info(ISP_info ISP_info) {
		this.ISP_info = ISP_info;
	}

	public Network_info get_network_info() {
		return network_info;
	}

	public void set_network_info(Network_info network_info) {
		this.network_info = network_info;
	}

	public TCPIP_info get_TCPIP_info() {
		return TCPIP_info;
	}

	public void set_TCPIP_info(TCPIP_info TCPIP_info) {
		this.TCPIP_info = TCPIP_info;
	}

	public Proxy_info get_proxy_info() {
		return proxy_info;
	}

	public void set_proxy_info(Proxy_info proxy_info) {
		this.proxy_info = proxy_info;
	}

	public Firewall_info get_firewall_info() {
		return firewall_info;
	}

	public void set_firewall_info(Firewall_info firewall_info) {
		this.firewall_info = firewall_info;
	}

	public Security_info get_security_info() {
		return security_info;
	}

	public void set_security_info(Security_info security_info) {
		this.security_info = security_info;
	}

	public WSR_info get_WSR_info() {
		return WSR_info;
	}

	public void set_WSR_info(WSR_info WSR_info) {
		this.WSR_info = WSR_info;
	}

	/**
	 * The doubled prefix comes from the field being named get_info_result.
	 */
	public Get_info_result[] get_get_info_result() {
		return get_info_result;
	}

	/**
	 * Stores the caller's array itself, not a copy, so later changes to that array show up here.
	 * Every array setter below works the same way.
	 */
	public void set_get_info_result(Get_info_result[] get_info_result) {
		this.get_info_result = get_info_result;
	}

	public Service[] get_service() {
		return service;
	}

	public void set_service(Service[] service) {
		this.service = service;
	}

	/**
	 * Hands back the stored array, so writing into it changes this object.
	 */
	public long[] get_service_id() {
		return service_id;
	}

	public void set_service_id(long[] service_id) {
		this.service_id = service_id;
	}

	public Schedule[] get_schedule() {
		return schedule;
	}

	public void set_schedule(Schedule[] schedule) {
		this.schedule = schedule;
	}

	public Iterated_schedule[] get_iterated_schedule() {
		return iterated_schedule;
	}

	public void set_iterated_schedule(Iterated_schedule[] iterated_schedule) {
		this.iterated_schedule = iterated_schedule;
	}

	public String[] get_operation() {
		return operation;
	}

	public void set_operation(String[] operation) {
		this.operation = operation;
	}

	public long[] get_iterated_schedule_id() {
		return iterated_schedule_id;
	}

	public void set_iterated_schedule_id(long[] iterated_schedule_id) {
		this.iterated_schedule_id = iterated_schedule_id;
	}

	public long[] get_schedule_id() {
		return schedule_id;
	}

	public void set_schedule_id(long[] schedule_id) {
		this.schedule_id = schedule_id;
	}

	public Service_hash get_service_hash() {
		return service_hash;
	}

	public void set_service_hash(Service_hash service_hash) {
		this.service_hash = service_hash;
	}

	public long[] get_handler_id() {
		return handler_id;
	}

	public void set_handler_id(long[] handler_id) {
		this.handler_id = handler_id;
	}

	public Robot_state get_robot_state() {
		return robot_state;
	}

	public void set_robot_state(Robot_state robot_state) {
		this.robot_state = robot_state;
	}

	public Service_state get_service_state() {
		return service_state;
	}

	public void set_service_state(Service_state service_state) {
		this.service_state = service_state;
	}

	public Event[] get_event() {
		return event;
	}

	public void set_event(Event[] event) {
		this.event = event;
	}

	public Event_handler[] get_event_handler() {
		return event_handler;
	}

	public void set_event_handler(Event_handler[] event_handler) {
		this.event_handler = event_handler;
	}

	public Exec_detail get_exec_detail() {
		return exec_detail;
	}

	public void set_exec_detail(Exec_detail exec_detail) {
		this.exec_detail = exec_detail;
	}
}
