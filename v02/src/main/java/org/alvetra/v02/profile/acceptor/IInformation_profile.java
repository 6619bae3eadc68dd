/*
 * Declares the acceptor hook through which a conversation reports a state string together with
 * attached files.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.profile.common.AttachedFiles;

/**
 * ボットの制御をサービス化して公開するためのプロファイルを提供します。
 *
 * Information は取得する情報の構造種類を表さない利用しやすい状態をとります。
 * このプロファイルでは、このプロファイルの排他制御を利用します。
 *
 */
public interface IInformation_profile extends IRobot_control_profile {

	void notify_state(long conv_id, String state, AttachedFiles attachedFiles);
}
