/*
 * Carries a checked error raised while a profile call is served. The request's id, type and
 * direction start null and are filled only through the setters after construction. getDetail
 * returns the constructor's message unchanged.
 */
package com.belnonex.rsi.exception;

/**
 * Acceptor(プロファイル呼び出し)側で発生したエラーです。
 * 要求メッセージのID・タイプ・方向を保持し、その要求への rsi_fault として返信されます。
 */
public class AcceptorFaultException extends InnerException {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setMessage_id is called; the constructor sets only the message.
	 */
	private String _message_id;
	private String _message_type;
	private String _message_direction;

	public AcceptorFaultException(String message) {
		super(message);
	}

	/**
	 * rsi_fault の detail に設定する内容です。
	 */
	public String getDetail() {
		return getMessage();
	}

	public String getMessage_id() {
		return _message_id;
	}

	public void setMessage_id(String message_id) {
		_message_id = message_id;
	}

	public String getMessage_type() {
		return _message_type;
	}

	public void setMessage_type(String message_type) {
		_message_type = message_type;
	}

	public String getMessage_direction() {
		return _message_direction;
	}

	public void setMessage_direction(String message_direction) {
		_message_direction = message_direction;
	}
}
