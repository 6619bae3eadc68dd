/*
 * Adds nothing to ProfileHelper; it only gives Motion_profile replies their own type.
 */
package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Ret_value;

/**
 * Motion_profile の Ret_value を組み立てます。
 */
public class MotionProfileHelper extends ProfileHelper {

	public MotionProfileHelper(Ret_value ret) {
		super(ret);
	}
}
