/*
 * Two static helpers: random UUID text for ids, and handler keys joined with colons.
 */
package com.belnonex.rsi.util;

import java.util.UUID;

/**
 * 通信処理の共通ユーティリティです。
 */
public class CommUtil {

	/**
	 * comm_id やメッセージIDに使う一意なIDを返します。
	 */
	public static String getUniqueID() {
		return UUID.randomUUID().toString();
	}

	/**
	 * メッセージハンドラを登録するキーを、方向・メッセージタイプ・メッセージIDから作ります。
	 */
	public static String createMHKey(String direction, String type, String message_id) {
		// E.g. ("CLtoSV", "sync", "CL_1") gives "CLtoSV:sync:CL_1"; a null part becomes the text
		// "null".
		return direction + ":" + type + ":" + message_id;
	}
}
