/*
 * Implements IContents_profile as a set of stubs. Every method returns null and ignores its
 * arguments. This includes the two calls that are handed an IDistributionTool and the account and
 * password permission check.
 */
package com.belnonex.rsi.server.acceptor.base;

import org.alvetra.v02.profile.acceptor.IContents_profile;
import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.acceptor.IWorkerTool;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * Contents_profileベースクラス
 */
public class ContentsProfileBase implements IContents_profile {

	/**
	 * The tools argument is not used, so this stub starts no distribution, and
	 * stop_distribute_contents has nothing to stop.
	 */
	@Override
	public Ret_value distribute_contents(long conv_id, String requirement_term,
			int contents_num, int span, IDistributionTool tools) {
		return null;
	}

	@Override
	public Ret_value get_contents(long conv_id, String requirement_term,
			int contents_num) {
		return null;
	}

	@Override
	public Ret_value get_requirement_term_list(long conv_id,
			String requirement_term, int num_of_requirement_terms) {
		return null;
	}

	@Override
	public Ret_value stop_distribute_contents(long conv_id,
			long distribution_id, IDistributionTool tools) {
		return null;
	}

	@Override
	public Ret_value get_permission(long conv_id, String account,
			String password) {
		return null;
	}

	@Override
	public Ret_value start_profile(long conv_id, IWorkerTool workertool) {
		return null;
	}

	@Override
	public Ret_value end_profile(long conv_id, IWorkerTool workertool) {
		return null;
	}

}
