/*
 * Declares start, end and permission handlers for non-robot service profiles, keyed by
 * conversation id.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.profile.common.Ret_value;

/**
 * ボットサービス以外のサービスプロファイルを提供します。
 *
 */
public interface IService_profile extends IProfile {
	Ret_value start_profile(long conv_id, IWorkerTool workerTool);
	Ret_value end_profile(long conv_id, IWorkerTool workerTool);
	Ret_value get_permission(long conv_id, String scope, String profile);
}
