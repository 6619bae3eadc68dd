/*
 * Each doProcess call yields one Ret_value to deliver, and terminate is a separate shutdown hook.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.profile.common.Ret_value;

/**
 * IDistributionTool から繰り返し呼び出され、配信する値を作る処理です。
 */
public interface IDistributor {
	Ret_value doProcess();
	void terminate();
}
