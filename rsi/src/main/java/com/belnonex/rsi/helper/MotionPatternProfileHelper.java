/*
 * Adds nothing to ProfileHelper; it only gives Motion_pattern_profile replies their own helper
 * type.
 */
package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Ret_value;

/**
 * Motion_pattern_profile の Ret_value を組み立てます。
 */
public class MotionPatternProfileHelper extends ProfileHelper {

	public MotionPatternProfileHelper(Ret_value ret) {
		super(ret);
	}
}
