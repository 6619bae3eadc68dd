package com.belnonex.rsi.util;

import com.belnonex.rsi.exception.InnerRuntimeException;

/**
 * STAND-IN for the maker's licence verification, which cannot be had here.
 * No licence can be issued, so every check refuses: each request to UpChannelService and
 * DownChannelService ends in this exception, which Axis2 returns as a SOAP fault.
 */
public class LicenseCheckUtil {

	public static void checkLicense() {
		throw new InnerRuntimeException("ライセンスが確認できません。このサーバにはライセンスがありません。");
	}
}
