/*
 * Unchecked counterpart of InnerException, needing no throws clause; it has message-only and
 * cause-only constructors.
 */
package com.belnonex.rsi.exception;

/**
 * サーバ内部の処理で発生した非検査例外です。
 */
public class InnerRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public InnerRuntimeException(String message) {
		super(message);
	}

	public InnerRuntimeException(Throwable cause) {
		super(cause);
	}
}
