/*
 * Lists service files, each with a hash value, under one hash function name held alongside them.
 */
package org.alvetra.v02.profile.common.task;

/**
 * サービスファイルのハッシュ一覧です。
 */
public class Service_hash {

	private String hash_function;
	/**
	 * Service_info is an inner, non-static class, so each entry must be created through a
	 * Service_hash instance (outer.new Service_info()). The array is stored and returned by
	 * reference and is null until set.
	 */
	private Service_info[] service_info;

	public String getHash_function() {
		return hash_function;
	}

	public void setHash_function(String hash_function) {
		this.hash_function = hash_function;
	}

	public Service_info[] getService_info() {
		return service_info;
	}

	public void setService_info(Service_info[] service_info) {
		this.service_info = service_info;
	}

	/**
	 * サービスファイル1件とそのハッシュ値です。
	 */
	public class Service_info {

		private String service_file;
		private String hash;

		public String getService_file() {
			return service_file;
		}

		public void setService_file(String service_file) {
			this.service_file = service_file;
		}

		public String getHash() {
			return hash;
		}

		public void setHash(String hash) {
			this.hash = hash;
		}
	}
}
