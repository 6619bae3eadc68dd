/*
 * Adds nothing to ProfileHelper; it only gives Multimedia_profile replies their own helper type.
 */
package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Ret_value;

/**
 * Multimedia_profile の Ret_value を組み立てます。
 */
public class MultimediaProfileHelper extends ProfileHelper {

	public MultimediaProfileHelper(Ret_value ret) {
		super(ret);
	}
}
