/*
 * Writes result, detail code and detail text straight into the Ret_value passed in, so
 * get_Ret_value returns that same object.
 */
package com.belnonex.rsi.helper;

import org.alvetra.v02.profile.common.Detail_info;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * Ret_value に結果・詳細コード・詳細情報を設定するヘルパーの共通クラスです。
 */
public class ProfileHelper {

	private Ret_value _ret;

	public ProfileHelper(Ret_value ret) {
		_ret = ret;
	}

	public void setResult(long result) {
		_ret.set_result(result);
	}

	public void setDetailCode(long detail_code) {
		_ret.set_detail_code(detail_code);
	}

	public void setDetail(String detail) {
		getDetail_info().set_detail(detail);
	}

	public Ret_value get_Ret_value() {
		return _ret;
	}

	protected Detail_info getDetail_info() {
		// Created lazily, so a Ret_value given only a result and a code keeps a null detail_info,
		// and an existing one is reused.
		if (_ret.get_detail_info() == null) {
			_ret.set_detail_info(new Detail_info());
		}
		return _ret.get_detail_info();
	}
}
