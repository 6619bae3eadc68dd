/*
 * Implements IMotion_profile as two stubs: start_profile and end_profile return null and use
 * neither the conversation id nor the worker tool.
 */
package com.belnonex.rsi.server.acceptor.base;

import org.alvetra.v02.profile.acceptor.IMotion_profile;
import org.alvetra.v02.profile.acceptor.IWorkerTool;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * Motion_profileベースクラス
 */
public class MotionProfileBase implements IMotion_profile {

	@Override
	public Ret_value end_profile(long conv_id, IWorkerTool workertool) {
		return null;
	}

	@Override
	public Ret_value start_profile(long conv_id, IWorkerTool workertool) {
		return null;
	}

}
