package org.alvetra.v02.profile.acceptor;

/**
 * ボットの制御をサービス化して公開するためのプロファイルを提供します。
 *
 * 操作モデルはAFP に準拠しています。
 * このプロファイルでは、このプロファイルの排他制御を利用します。
 */
public interface IMotion_profile extends IRobot_control_profile {

}
