package com.belnonex.rsi.util;

/**
 * メッセージ定数クラス
 *
 */
public class MessageConst {
	/**コミュニケーションIDが初期化されていません。*/
	public static final String MSG_COMM_ID_NOT_INITIALIZE  = "コミュニケーションIDが初期化されていません。";
	/**コミュニケーションIDの値が不正です。*/
	public static final String MSG_COMM_ID_NOT_VALID = "コミュニケーションIDの値が不正です。";
	/**comm_idに対応したメッセージキューが存在しません。*/
	public static final String MSG_HAISHININFO_IS_NULL = "comm_idに対応したメッセージキューが存在しません。";
	/**comm_idに対応したメッセージキューが存在しません。*/
	public static final String MSG_CONV_ID_ALREADY_SET = "comm_idに対応したメッセージキューが存在しません。";
	/**デフォルトメッセージハンドラが設定されていません。*/
	public static final String MSG_DEF_MSG_HANDLER_NOT_SET = "デフォルトメッセージハンドラが設定されていません。";
	/**proxyオブジェクトの値が不正です。*/
	public static final String MSG_PROXY_OBJ_IS_NULL = "proxyオブジェクトの値が不正です。";
	/**配信依頼がされていません。*/
	public static final String MSG_DISTRIBUTION_NOT_REQUIRED = "配信依頼がされていません。";
	/**実行結果の値が不正です。*/
	public static final String MSG_METHOD_RETURN_NULL = "実行結果の値が不正です。";
}
