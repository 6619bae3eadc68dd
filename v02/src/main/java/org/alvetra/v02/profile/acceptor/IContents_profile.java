/*
 * Declares the content operations of a service profile. Two one-shot queries return a Ret_value
 * directly. A start and stop pair for repeated distribution takes an IDistributionTool, through
 * which results are delivered.
 */
package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.profile.common.Ret_value;

/**
 * コンテンツを取得・配信するサービスプロファイルを提供します。
 */
public interface IContents_profile extends IService_profile {
	Ret_value get_contents(long conv_id, String requirement_term, int contents_num);
	Ret_value get_requirement_term_list(long conv_id, String requirement_term, int num_of_requirement_terms);
	Ret_value distribute_contents(long conv_id, String requirement_term, int contents_num, int span, IDistributionTool tools);
	Ret_value stop_distribute_contents(long conv_id, long distribution_id, IDistributionTool tools);
}
