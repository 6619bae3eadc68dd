package org.alvetra.v02.profile.acceptor;

/**
 * ボットの制御をサービス化して公開するためのプロファイルを提供します。
 *
 * カメラ等の画像系センサと Audio のコントロールを行います。
 * このプロファイルでは、このプロファイルの排他制御を利用します。
 *
 */
public interface IMultimedia_profile extends IRobot_control_profile {

}
