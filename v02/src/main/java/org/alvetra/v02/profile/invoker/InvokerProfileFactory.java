/*
 * An abstract factory that hands out invoker profile implementations, one getter per profile kind.
 * IWorkerTool exposes an instance so that a worker can make these calls.
 */
package org.alvetra.v02.profile.invoker;

public abstract class InvokerProfileFactory {
	
	/**
	 * Unlike AcceptorProfileFactory, it has no basic-profile getter and no newInstance.
	 */
	public abstract IInformation_profile getInformation_profile();
	public abstract IMotion_profile getMotion_profile();
	public abstract IMotionPattern_profile getMotionPattern_profile();
	public abstract IMultimedia_profile getMultimedia_profile();
	public abstract ITask_profile getTask_profile();
	public abstract ICommand_profile getCommand_profile();
	public abstract IContents_profile getContents_profile();
	public abstract IData_push_profile getData_push_profile();
	
}
