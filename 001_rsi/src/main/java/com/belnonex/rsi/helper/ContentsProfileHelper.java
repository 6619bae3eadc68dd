package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Ret_value;

/**
 * Contents_profile の Ret_value を組み立てます。
 */
public class ContentsProfileHelper extends ProfileHelper {

	public ContentsProfileHelper(Ret_value ret) {
		super(ret);
	}

	public void setDistributionId(long distribution_id) {
		getDetail_info().set_distribution_id(distribution_id);
	}
}
