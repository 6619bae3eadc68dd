/*
 * Ordered collection of AttachedFile entries, with a MIME type and capture time kept at list
 * level.
 */
package org.alvetra.v02.profile.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 添付ファイルの一覧です。
 */
public class AttachedFiles {

	private String mime_type;
	private String capture_time;
	/**
	 * Starts empty and is never null, so get_file_count is 0 until add_attached_file is called.
	 */
	private List<AttachedFile> attached_files = new ArrayList<AttachedFile>();

	public String get_mime_type() {
		return mime_type;
	}

	public void set_mime_type(String mime_type) {
		this.mime_type = mime_type;
	}

	public String get_capture_time() {
		return capture_time;
	}

	public void set_capture_time(String capture_time) {
		this.capture_time = capture_time;
	}

	public int get_file_count() {
		return attached_files.size();
	}

	/**
	 * Valid indexes run from 0 to get_file_count() minus 1. Outside that range, ArrayList throws
	 * IndexOutOfBoundsException.
	 */
	public AttachedFile get_attached_file(int index) {
		return attached_files.get(index);
	}

	public void add_attached_file(AttachedFile attached_file) {
		attached_files.add(attached_file);
	}
}
