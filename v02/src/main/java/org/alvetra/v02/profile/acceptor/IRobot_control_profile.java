/*
 * Declares start and end hooks for robot control profiles; each receives the conversation id and
 * an IWorkerTool.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.profile.common.Ret_value;

/**
 * ボットの制御もしくは、ボットの状態を取得するためのプロファイルを提供します。
 * 全てのボットプロファイルはこのクラスを継承して実装しないとなりません。
 *
 */
public interface IRobot_control_profile extends IProfile {
	Ret_value start_profile(long conv_id, IWorkerTool workerTool);
	Ret_value end_profile(long conv_id, IWorkerTool workerTool);
}
