/*
 * Declares two push_data overloads that send a metadata string and attached files for a given
 * conv_id. The second overload also takes an IAsyncCallBack, and both may throw RSiException.
 */
package org.alvetra.v02.profile.invoker;

import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * ロボットへデータをプッシュします。callback を取る push_data は非同期呼び出しです。
 */
public interface IData_push_profile extends IService_profile {
	public Ret_value push_data(long conv_id, String metadatas, AttachedFiles attached_files) throws RSiException;
	public Ret_value push_data(long conv_id, String metadatas, AttachedFiles attached_files, IAsyncCallBack callback) throws RSiException;
}
