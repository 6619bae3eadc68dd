package org.alvetra.v02.profile.common.info;

/**
 * get_info_result の info_data: いずれか一つの情報項目を保持します。
 */
public class Info_data {

	private Robo_info robo_info;
	private User_info user_info;
	private Access_info access_info;
	private Environment_info environment_info;
	private ISP_info ISP_info;
	private Network_info network_info;
	private TCPIP_info TCPIP_info;
	private Proxy_info proxy_info;
	private Firewall_info firewall_info;
	private Security_info security_info;
	private WSR_info WSR_info;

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
}
