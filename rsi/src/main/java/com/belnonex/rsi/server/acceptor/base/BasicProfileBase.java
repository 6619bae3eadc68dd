/*
 * Implements IBasic_profile with both open overloads and close returning null, and BasicCallback
 * turns a null from open or close into an AcceptorFaultException.
 */
package com.belnonex.rsi.server.acceptor.base;

import org.alvetra.v02.profile.acceptor.IBasic_profile;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * Basic_profileベースクラス
 */
public class BasicProfileBase implements IBasic_profile {

	@Override
	public Ret_value close(long conv_id) {
		return null;
	}

	@Override
	public Ret_value open(String user_id, String password) {
		return null;
	}

	@Override
	public Ret_value open(String user_id) {
		return null;
	}

}
