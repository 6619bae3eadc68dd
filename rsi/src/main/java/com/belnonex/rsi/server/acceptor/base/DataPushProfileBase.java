/*
 * Implements IData_push_profile with every method returning null and using none of its arguments.
 * The two push_data overloads differ only by an extra IResultResponseTool argument.
 */
package com.belnonex.rsi.server.acceptor.base;

import org.alvetra.v02.profile.acceptor.IData_push_profile;
import org.alvetra.v02.profile.acceptor.IResultResponseTool;
import org.alvetra.v02.profile.acceptor.IWorkerTool;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * Data_push_profileベースクラス
 */
public class DataPushProfileBase implements IData_push_profile {

	@Override
	public Ret_value start_profile(long conv_id, IWorkerTool workertool) {
		return null;
	}

	@Override
	public Ret_value end_profile(long conv_id, IWorkerTool workertool) {
		return null;
	}

	/**
	 * Returns null for any account and password, so it gives neither a granted nor a refused
	 * result.
	 */
	@Override
	public Ret_value get_permission(long conv_id, String account,
			String password) {
		return null;
	}

	@Override
	public Ret_value push_data(long conv_id, String metadatas,
			AttachedFiles attached_files) {
		return null;
	}

	@Override
	public Ret_value push_data(long conv_id, String metadatas,
			AttachedFiles attached_files, IResultResponseTool tools) {
		return null;
	}

}
