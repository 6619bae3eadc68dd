/*
 * Property keys paired with string defaults, read through ServiceConfig.getValue(key, default) as
 * DownChannelService does for the self timeout. Values stay strings, and callers parse them.
 */
package com.belnonex.rsi.env;

import org.alvetra.v02.env.ServiceConfig;

public class FJServiceConfig extends ServiceConfig {

	public static final String PROP_SELF_TIMEOUT = "self_timeout";
	/**
	 * Passed to Long.parseLong and used as seconds by the tunnel poll, so "60" waits a minute
	 * unless configured.
	 */
	public static final String DEF_SELF_TIMEOUT = "60";

	/**
	 * Each PROP_ key with a DEF_ companion has a string default, so it can be passed straight to
	 * ServiceConfig.getValue as the fallback.
	 */
	public static final String PROP_DISCONNECT_AWAITING_TIME = "disconnect_awaiting_time";
	public static final String DEF_DISCONNECT_AWAITING_TIME = "10000";

	public static final String PROP_QUEUE_ENTRY_TIMEOUT = "queue_entry_timeout";
	public static final String DEF_QUEUE_ENTRY_TIMEOUT = "10000";

	public static final String PROP_QUEUE_ENTRY_MAX = "queue_entry_max";
	public static final String DEF_QUEUE_ENTRY_MAX = "1000";

	public static final String PROP_SYNCMSG_RETURN_AWAITING_TIME = "syncmsg_return_awaiting_time";
	public static final String DEF_SYNCMSG_RETURN_AWAITING_TIME = "60000";

	/**
	 * These four certificate keys have no default constant here.
	 */
	public static final String PROP_CERT_CA_KEYSTORE_FILE = "cert_ca_keystore_file";
	public static final String PROP_CERT_CA_KEYSTORE_PASSWORD = "cert_ca_keystore_password";
	public static final String PROP_CERT_CA_ALIAS = "cert_ca_alias";
	public static final String PROP_CERT_TMP_PATH = "cert_tmp_path";

	public static final String PROP_DEFAULT_MESSAGE_HANDLER = "default_message_handler";
	/**
	 * The default is the fully qualified name of DefaultMessageHandler, which only logs messages
	 * that have no recipient.
	 */
	public static final String DEF_DEFAULT_MESSAGE_HANDLER = "com.belnonex.rsi.server.DefaultMessageHandler";

}
