/*
 * Declares calls that fetch contents by a requirement term, list requirement terms, and start or
 * stop a contents distribution. Every method takes conv_id first, returns a Ret_value and may
 * throw RSiException.
 */
package org.alvetra.v02.profile.invoker;

import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * ロボットのコンテンツプロファイルを呼び出します。distribute_contents は配信型です。
 */
public interface IContents_profile extends IService_profile {
	public Ret_value get_contents(long conv_id, String requirement_term, int contents_num) throws RSiException;
	public Ret_value get_requirement_term_list(long conv_id, String requirement_term, int num_of_requirement_terms) throws RSiException;
	public Ret_value distribute_contents(long conv_id, String requirement_term, int contents_num, int span, IAsyncCallBack callback) throws RSiException;
	/**
	 * The distribution to stop is named by distribution_id, separately from the term and count
	 * passed to distribute_contents.
	 */
	public Ret_value stop_distribute_contents(long conv_id, long distribution_id) throws RSiException;
}
