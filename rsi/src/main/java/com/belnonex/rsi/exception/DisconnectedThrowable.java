/*
 * Extends Throwable directly, so catch (Exception) blocks never intercept it.
 */
package com.belnonex.rsi.exception;

/**
 * ロボットとの接続が終了したことを通知します。
 */
public class DisconnectedThrowable extends Throwable {
	private static final long serialVersionUID = 1L;
}
