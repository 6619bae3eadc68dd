/*
 * Builds detail codes by plain addition and maps five error codes to fixed Japanese messages.
 */
package com.belnonex.rsi.util;

/**
 * Ret_value の detail_code とそのメッセージを管理します。
 * detail_code はプロファイル・メソッド・エラーコードの各桁の和です。
 */
public class DetailCodeManager {

	public static long DC(long profile, long method, long code) {
		// No digit checks: DC(1000000, 220000, 40) gives 1220040.
		return profile + method + code;
	}

	public static String MSG(long code) {
		if (code == 30L) {
			return "認証エラー：ユーザIDが指定されていません。";
		}
		if (code == 40L) {
			return "認証エラー：認証できませんでした。";
		}
		if (code == 100L) {
			return "プロファイルは既に開始されています。";
		}
		if (code == 110L) {
			return "プロファイルが開始されていません。";
		}
		if (code == 190L) {
			return "指定された配信IDの配信はありません。";
		}
		// Any other code, including a full sum from DC, gets an empty message.
		return "";
	}
}
