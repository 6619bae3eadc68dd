/*
 * Six-string bean for IP settings: address, subnet mask, default gateway, two DNS servers and a
 * WINS server, none of them validated.
 */
package org.alvetra.v02.profile.common.info;

/**
 * Information_profile の TCPIP_info 項目です。
 */
public class TCPIP_info {

	/**
	 * Addresses are plain text, so IPv4 or IPv6 forms, host names and malformed values are all
	 * accepted alike.
	 */
	private String IP_address;
	private String subnet_mask;
	private String default_gateway;
	/**
	 * Primary and secondary DNS are separate fields rather than an array, so there is no place for
	 * a third server.
	 */
	private String primary_dns;
	private String secondary_dns;
	private String wins_server;

	public String get_IP_address() {
		return IP_address;
	}

	public void set_IP_address(String IP_address) {
		this.IP_address = IP_address;
	}

	public String get_subnet_mask() {
		return subnet_mask;
	}

	public void set_subnet_mask(String subnet_mask) {
		this.subnet_mask = subnet_mask;
	}

	public String get_default_gateway() {
		return default_gateway;
	}

	public void set_default_gateway(String default_gateway) {
		this.default_gateway = default_gateway;
	}

	public String get_primary_dns() {
		return primary_dns;
	}

	public void set_primary_dns(String primary_dns) {
		this.primary_dns = primary_dns;
	}

	public String get_secondary_dns() {
		return secondary_dns;
	}

	public void set_secondary_dns(String secondary_dns) {
		this.secondary_dns = secondary_dns;
	}

	public String get_wins_server() {
		return wins_server;
	}

	public void set_wins_server(String wins_server) {
		this.wins_server = wins_server;
	}
}
