/*
 * Adds nothing to ProfileHelper; it only gives Information_profile replies their own helper type.
 */
package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Ret_value;

/**
 * Information_profile の Ret_value を組み立てます。
 */
public class InformationProfileHelper extends ProfileHelper {

	public InformationProfileHelper(Ret_value ret) {
		super(ret);
	}
}
