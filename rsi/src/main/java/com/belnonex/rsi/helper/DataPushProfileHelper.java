/*
 * Adds nothing to ProfileHelper; it only gives Data_push_profile replies their own helper type.
 */
package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Ret_value;

/**
 * Data_push_profile の Ret_value を組み立てます。
 */
public class DataPushProfileHelper extends ProfileHelper {

	public DataPushProfileHelper(Ret_value ret) {
		super(ret);
	}
}
