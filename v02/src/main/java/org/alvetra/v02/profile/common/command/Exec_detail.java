/*
 * Three-string record of one command execution: procedure id, execution id and result, stored as
 * text without validation.
 */
package org.alvetra.v02.profile.common.command;

/**
 * Command_profile の実行詳細です。
 */
public class Exec_detail {

	private String procedure_id;
	private String exec_id;
	/**
	 * This result is a String, unlike the numeric result of Ret_value.
	 */
	private String result;

	public String get_procedure_id() {
		return procedure_id;
	}

	public void set_procedure_id(String procedure_id) {
		this.procedure_id = procedure_id;
	}

	public String get_exec_id() {
		return exec_id;
	}

	public void set_exec_id(String exec_id) {
		this.exec_id = exec_id;
	}

	public String get_result() {
		return result;
	}

	public void set_result(String result) {
		this.result = result;
	}
}
