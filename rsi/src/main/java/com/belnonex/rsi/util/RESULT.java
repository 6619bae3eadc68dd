/*
 * Pairs each outcome with its long result code: SUCCESS 0, ERROR 1.
 */
package com.belnonex.rsi.util;

/**
 * Ret_value の result の値です。
 */
public enum RESULT {
	SUCCESS(0L),
	ERROR(1L);

	private final long _result;

	private RESULT(long result) {
		_result = result;
	}

	public long getResult() {
		return _result;
	}
}
