/*
 * Eight on/off flags, one per profile, each with a getter and setter. isInvokerEnable maps a
 * profile namespace string to its flag, so callers can ask by namespace whether that profile is
 * enabled.
 */
package com.belnonex.rsi.server;

public class InvokerState {
	
	/**
	 * Boolean fields default to false, so every profile stays disabled until its setter is called
	 * with true.
	 */
	private boolean informationState;
	private boolean multimediaState;
	private boolean motionState;
	private boolean motionPatternState;
	private boolean taskState;
	private boolean commandState;
	private boolean contentsState;
	private boolean dataPushState;

	public boolean isInformationState() {
		return informationState;
	}
	public void setInformationState(boolean informationState) {
		this.informationState = informationState;
	}
	public boolean isMultimdiaState() {
		return multimediaState;
	}
	public void setMultimdiaState(boolean multimdiaState) {
		this.multimediaState = multimdiaState;
	}
	public boolean isMotionState() {
		return motionState;
	}
	public void setMotionState(boolean motionState) {
		this.motionState = motionState;
	}
	public boolean isMotionPatternState() {
		return motionPatternState;
	}
	public void setMotionPatternState(boolean motionPatternState) {
		this.motionPatternState = motionPatternState;
	}
	public boolean isTaskState() {
		return taskState;
	}
	public void setTaskState(boolean taskState) {
		this.taskState = taskState;
	}
	public boolean isCommandState() {
		return commandState;
	}
	public void setCommandState(boolean commandState) {
		this.commandState = commandState;
	}
	public boolean isContentsState() {
		return contentsState;
	}
	public void setContentsState(boolean contentsState) {
		this.contentsState = contentsState;
	}
	public boolean isDataPushState() {
		return dataPushState;
	}
	public void setDataPushState(boolean dataPushState) {
		this.dataPushState = dataPushState;
	}
	/**
	 * Compares profns for exact equality against eight fixed profile namespaces; the
	 * Motion_pattern_profile namespace selects motionPatternState, not motionState, because whole
	 * strings are compared. An unmatched namespace returns false, and with assertions enabled
	 * (-ea) it trips the assert instead. A null profns throws NullPointerException at the first
	 * equals call.
	 */
	public boolean isInvokerEnable(String profns) {
		boolean ret = false;
		if(profns.equals("http://www.alvetra.org/schemas/V02/Information_profile")) {
			ret = isInformationState();
		} else if(profns.equals("http://www.alvetra.org/schemas/V02/Motion_profile")) {
			ret = isMotionState();
		} else if(profns.equals("http://www.alvetra.org/schemas/V02/Motion_pattern_profile")) {
			ret = isMotionPatternState();
		} else if(profns.equals("http://www.alvetra.org/schemas/V02/Multimedia_profile")) {
			ret = isMultimdiaState();
		} else if(profns.equals("http://www.alvetra.org/schemas/V02/Task_profile")) {
			ret = isTaskState();
		} else if(profns.equals("http://www.alvetra.org/schemas/V02/Command_profile")) {
			ret = isCommandState();
		} else if(profns.equals("http://www.alvetra.org/schemas/V02/Contents_profile")) {
			ret = isContentsState ();
		} else if(profns.equals("http://www.alvetra.org/schemas/V02/Data_push_profile")) {
			ret = isDataPushState ();
		}
		else {
			assert(false);
		}
		return ret;
	}
}
