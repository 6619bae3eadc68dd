/*
 * Unchecked counterpart that carries only a message, so callers need not declare it.
 */
package org.alvetra.v02.exception;

/**
 * RSi のメッセージ規則違反などを表す非検査例外です。
 */
public class RSiRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public RSiRuntimeException(String message) {
		super(message);
	}
}
