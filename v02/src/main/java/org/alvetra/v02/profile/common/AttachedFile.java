/*
 * Plain bean for one attachment: its raw bytes plus MIME type, file name and capture time, with no
 * checks.
 */
package org.alvetra.v02.profile.common;

/**
 * 添付ファイル1件です。
 */
public class AttachedFile {

	private String mime_type;
	private String file_name;
	private String capture_time;
	private byte[] byte_array;

	public String get_mime_type() {
		return mime_type;
	}

	public void set_mime_type(String mime_type) {
		this.mime_type = mime_type;
	}

	public String get_file_name() {
		return file_name;
	}

	public void set_file_name(String file_name) {
		this.file_name = file_name;
	}

	public String get_capture_time() {
		return capture_time;
	}

	public void set_capture_time(String capture_time) {
		this.capture_time = capture_time;
	}

	public byte[] get_byte_array() {
		return byte_array;
	}

	/**
	 * Stores the array reference itself, so later changes to the caller's array show through
	 * get_byte_array.
	 */
	public void set_byte_array(byte[] byte_array) {
		this.byte_array = byte_array;
	}
}
