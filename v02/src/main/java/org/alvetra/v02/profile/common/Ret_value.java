/*
 * Result of one profile call: a result code, a detail code, an optional Detail_info and optional
 * attachments.
 */
package org.alvetra.v02.profile.common;

/**
 * プロファイル呼び出しの戻り値です。result が 0 の場合は成功です。
 */
public class Ret_value {

	/**
	 * Primitive longs default to 0, so a freshly made Ret_value reads as result 0 until it is set.
	 */
	private long result;
	private long detail_code;
	private Detail_info detail_info;
	private AttachedFiles attached_files;

	public long get_result() {
		return result;
	}

	public void set_result(long result) {
		this.result = result;
	}

	public long get_detail_code() {
		return detail_code;
	}

	public void set_detail_code(long detail_code) {
		this.detail_code = detail_code;
	}

	public Detail_info get_detail_info() {
		return detail_info;
	}

	public void set_detail_info(Detail_info detail_info) {
		this.detail_info = detail_info;
	}

	public AttachedFiles get_attached_files() {
		return attached_files;
	}

	public void set_attached_files(AttachedFiles attached_files) {
		this.attached_files = attached_files;
	}

	/**
	 * 添付ファイルを1件追加します。
	 */
	public void set_attached_file(AttachedFile attached_file) {
		// Creates the list on first use, so a Ret_value with no attachments keeps null here.
		// Repeated calls append in order.
		if (attached_files == null) {
			attached_files = new AttachedFiles();
		}
		attached_files.add_attached_file(attached_file);
	}
}
