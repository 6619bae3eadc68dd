/*
 * Declares the invoker-side calls that read and write robot and environment information over a
 * conversation. Reads come as a generic get_item by target and item name, a batch get_info over
 * several item names, and one getter per information group. Writes mirror this with set_item and
 * per-group setters whose parameters are that group's fields, all passed as strings. Every call
 * returns Ret_value and may throw RSiException.
 */
package org.alvetra.v02.profile.invoker;

import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;

public interface IInformation_profile extends IRobot_control_profile {
	public Ret_value get_item(long conv_id, String target, String itemname) throws RSiException;
	/**
	 * Fetches several items in one request from an array of item names, unlike get_item, which
	 * takes a single target and item name.
	 */
	public Ret_value get_info(long conv_id, String[] items)throws RSiException;
	public Ret_value get_robo_info(long conv_id) throws RSiException;
	public Ret_value get_user_info(long conv_id) throws RSiException;
	public Ret_value get_access_info(long conv_id) throws RSiException;
	public Ret_value get_environment_info(long conv_id) throws RSiException;
	public Ret_value get_ISP_info(long conv_id) throws RSiException;
	public Ret_value get_network_info(long conv_id) throws RSiException;
	public Ret_value get_TCPIP_info(long conv_id) throws RSiException;
	public Ret_value get_proxy_info(long conv_id) throws RSiException;
	public Ret_value get_firewall_info(long conv_id) throws RSiException;
	public Ret_value get_security_info(long conv_id) throws RSiException;
	public Ret_value get_WSR_info(long conv_id) throws RSiException;
	public Ret_value set_item(long conv_id, String target, String itemname, String value) throws RSiException;
	/**
	 * Sets one named robot item rather than the whole group of fields.
	 */
	public Ret_value set_robo_info(long conv_id, String itemname, String value) throws RSiException;
	public Ret_value set_user_info(long conv_id, String name, String user_kana,
			String nickname, String email, String phone_home, String phone_office, String city_kana, String comment) throws RSiException;
	public Ret_value set_access_info(long conv_id, String location, String value) throws RSiException;
	public Ret_value set_environment_info(long conv_id, String map, String city,
			String street, String home, String room, String phone_home,
			String fac_phone, String fac_clerk, String fac_url, String room_map)throws RSiException;
	/**
	 * Credentials such as password and mail_password are passed as plain String arguments, like
	 * every other field.
	 */
	public Ret_value set_ISP_info(long conv_id, String home, String email, String pop, String phone, String username,
			String password, String mail_account, String mail_password, String smtp1, String smtp2, String smtp3,
			String dns)throws RSiException;
	public Ret_value set_network_info(long conv_id, String location, String value)throws RSiException;
	public Ret_value set_TCPIP_info(long conv_id, String ip_address,
			String computer_name, String domain, String use_dns,
			String player_url, String dns)throws RSiException;
	public Ret_value set_proxy_info(long conv_id, String use_proxy, String http_target,
			String passive_mode)throws RSiException;
	/**
	 * Test ports are passed as strings, not as numbers.
	 */
	public Ret_value set_firewall_info(long conv_id, String testport1,
			String testport2, String testport3, String http_pass)throws RSiException;
	public Ret_value set_security_info(long conv_id, String location, String parts,
			String level, String control)throws RSiException;
	public Ret_value set_WSR_info(long conv_id, String parts, String user, String other)throws RSiException;
}
