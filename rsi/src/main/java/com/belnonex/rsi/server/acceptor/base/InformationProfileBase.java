/*
 * Implements IInformation_profile with start_profile and end_profile returning null and
 * notify_state doing nothing.
 */
package com.belnonex.rsi.server.acceptor.base;

import org.alvetra.v02.profile.acceptor.IInformation_profile;
import org.alvetra.v02.profile.acceptor.IWorkerTool;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * Information_profileベースクラス
 */
public class InformationProfileBase implements IInformation_profile {

	/**
	 * Because it is void, the caller gets no result back, and the state and attached files passed
	 * in are dropped.
	 */
	@Override
	public void notify_state(long conv_id, String state,
			AttachedFiles attached_files) {
	}

	@Override
	public Ret_value end_profile(long conv_id, IWorkerTool workertool) {
		return null;
	}

	@Override
	public Ret_value start_profile(long conv_id, IWorkerTool workertool) {
		return null;
	}

}
