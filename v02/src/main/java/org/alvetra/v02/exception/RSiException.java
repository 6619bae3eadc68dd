/*
 * Checked exception for failed RSi profile calls, built from either a message or a cause.
 */
package org.alvetra.v02.exception;

/**
 * RSi のプロファイル呼び出しで発生した例外です。
 */
public class RSiException extends Exception {
	private static final long serialVersionUID = 1L;

	public RSiException(String message) {
		super(message);
	}

	public RSiException(Throwable cause) {
		super(cause);
	}
}
