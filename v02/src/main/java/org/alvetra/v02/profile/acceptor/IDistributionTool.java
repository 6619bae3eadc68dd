/*
 * Callers set the distributor before startDistribution, which can fail with RSiException, and
 * stopDistribute ends the repeated delivery. Passing last as true to returnValue marks the final
 * reply.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * 非同期要求に対して配信メッセージを返すためのツールです。
 * IDistributor を設定して startDistribution すると、その処理結果が一定間隔で配信されます。
 * returnValue は結果を1件、要求への配信応答として送信します。
 */
public interface IDistributionTool {
	void setDistributor(IDistributor distributor);
	void startDistribution() throws RSiException;
	void stopDistribute();
	boolean isAlive();
	void returnValue(Ret_value retVal, boolean last) throws RSiException;
}
