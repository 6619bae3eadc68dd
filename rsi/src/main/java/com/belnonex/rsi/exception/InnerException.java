/*
 * Checked base exception with the three usual constructors; AcceptorFaultException extends it, so
 * catching this also catches acceptor errors.
 */
package com.belnonex.rsi.exception;

/**
 * サーバ内部の処理で発生した例外です。
 */
public class InnerException extends Exception {
	private static final long serialVersionUID = 1L;

	public InnerException(String message) {
		super(message);
	}

	public InnerException(Throwable cause) {
		super(cause);
	}

	public InnerException(String message, Throwable cause) {
		super(message, cause);
	}
}
