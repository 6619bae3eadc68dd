/*
 * Declares the acceptor's session open and close operations.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.profile.common.Ret_value;

/**
 * ボットや汎用的なサービスに共通するプロファイルを提供します。
 * このプロファイルは複数のセッションを持つことができます。
 *
 */
public interface IBasic_profile extends IProfile {
	Ret_value open(String protocol_version, String end_point);
	Ret_value open(String protocol_version);
	/**
	 * Ends the conversation identified by conv_id.
	 */
	Ret_value close(long conv_id);
}
