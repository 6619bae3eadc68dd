/*
 * Both overloads receive the same metadata and files under a conversation id. They differ only in
 * whether a tool for a later reply is passed.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * ロボットからデータを受け取るサービスプロファイルを提供します。
 * IResultResponseTool を受け取る push_data は非同期呼び出しで、結果は後からそのツールで返します。
 */
public interface IData_push_profile extends IService_profile {
	Ret_value push_data(long conv_id, String metadatas, AttachedFiles attached_files);
	Ret_value push_data(long conv_id, String metadatas, AttachedFiles attached_files, IResultResponseTool tools);
}
