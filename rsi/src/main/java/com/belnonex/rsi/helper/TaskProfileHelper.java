/*
 * Adds nothing to ProfileHelper; it only gives Task_profile replies their own type.
 */
package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Ret_value;

/**
 * Task_profile の Ret_value を組み立てます。
 */
public class TaskProfileHelper extends ProfileHelper {

	public TaskProfileHelper(Ret_value ret) {
		super(ret);
	}
}
