package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Detail_info;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * Contents_profile の Ret_value を組み立てます。
 */
public class ContentsProfileHelper extends ProfileHelper {

	public ContentsProfileHelper(Ret_value ret) {
		super(ret);
	}

	/** The reply's detail_info carries the distribution id alone. */
	public void setDistributionId(long distribution_id) {
		// A new Detail_info replaces any existing one, so a detail set earlier is lost.
		Detail_info detail_info = new Detail_info();
		detail_info.set_distribution_id(distribution_id);
		get_Ret_value().set_detail_info(detail_info);
	}
}
