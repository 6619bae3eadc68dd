/*
 * Adds nothing to ProfileHelper; it only gives Command_profile replies their own helper type.
 */
package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Ret_value;

/**
 * Command_profile の Ret_value を組み立てます。
 */
public class CommandProfileHelper extends ProfileHelper {

	public CommandProfileHelper(Ret_value ret) {
		super(ret);
	}
}
