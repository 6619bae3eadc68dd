package org.alvetra.v02;

import org.alvetra.v02.profile.common.Ret_value;

/**
 * 非同期呼び出し(配信型)の応答を受け取るコールバックです。
 * 配信メッセージを受信するたびに doEvent が呼び出され、最後の応答では isLast が true になります。
 */
public interface IAsyncCallBack {
	void doEvent(Ret_value ret, boolean isLast);
	void doException(Exception e);
}
