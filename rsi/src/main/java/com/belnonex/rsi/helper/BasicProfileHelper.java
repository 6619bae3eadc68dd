/*
 * Adds a challenge setter to the shared setters; it creates the Ret_value's Detail_info on first
 * use.
 */
package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Ret_value;

/**
 * Basic_profile の Ret_value を組み立てます。
 */
public class BasicProfileHelper extends ProfileHelper {

	public BasicProfileHelper(Ret_value ret) {
		super(ret);
	}

	public void setChallenge(String challenge) {
		getDetail_info().set_challenge(challenge);
	}
}
