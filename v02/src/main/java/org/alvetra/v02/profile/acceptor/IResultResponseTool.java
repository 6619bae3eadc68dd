/*
 * Has a single returnValue call that sends the deferred result and may fail with RSiException.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * 非同期要求の結果を後から最終応答として返すためのツールです。
 */
public interface IResultResponseTool {
	void returnValue(Ret_value ret_value) throws RSiException;
}
