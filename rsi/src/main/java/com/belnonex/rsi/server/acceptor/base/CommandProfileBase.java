/*
 * Implements ICommand_profile with start_profile and end_profile both returning null, and
 * CommandCallback turns a null from either into an AcceptorFaultException for an invalid result.
 */
package com.belnonex.rsi.server.acceptor.base;

import org.alvetra.v02.profile.acceptor.ICommand_profile;
import org.alvetra.v02.profile.acceptor.IWorkerTool;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * Command_profileベースクラス
 */
public class CommandProfileBase implements ICommand_profile {

	@Override
	public Ret_value end_profile(long conv_id, IWorkerTool workertool) {
		return null;
	}

	@Override
	public Ret_value start_profile(long conv_id, IWorkerTool workertool) {
		return null;
	}

}
