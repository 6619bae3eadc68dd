/*
 * Supplies an AcceptorProfileFactory whose nine profile getters each return null, so a subclass
 * that overrides one getter leaves the other eight returning null. BasicCallback and
 * CommandCallback check the getter's result when they are constructed. If it is null, they reject
 * every call to that profile with an AcceptorFaultException that says the profile is not
 * supported.
 */
package com.belnonex.rsi.server.acceptor.base;

import org.alvetra.v02.profile.acceptor.AcceptorProfileFactory;
import org.alvetra.v02.profile.acceptor.IBasic_profile;
import org.alvetra.v02.profile.acceptor.ICommand_profile;
import org.alvetra.v02.profile.acceptor.IContents_profile;
import org.alvetra.v02.profile.acceptor.IData_push_profile;
import org.alvetra.v02.profile.acceptor.IInformation_profile;
import org.alvetra.v02.profile.acceptor.IMotionPattern_profile;
import org.alvetra.v02.profile.acceptor.IMotion_profile;
import org.alvetra.v02.profile.acceptor.IMultimedia_profile;
import org.alvetra.v02.profile.acceptor.ITask_profile;

/**
 * プロファイルに対応したAcceptorベースクラス
 */
public class AcceptorProfileFactoryBase extends AcceptorProfileFactory {

	@Override
	public IBasic_profile getBasic_profile() {
		// A null here makes BasicCallback reject open, challenge_response and close alike, because
		// its profile check runs before the method name is looked at.
		return null;
	}

	@Override
	public ICommand_profile getCommand_profile() {
		return null;
	}

	@Override
	public IContents_profile getContents_profile() {
		return null;
	}

	@Override
	public IInformation_profile getInformation_profile() {
		return null;
	}

	@Override
	public IMotionPattern_profile getMotionPattern_profile() {
		return null;
	}

	@Override
	public IMotion_profile getMotion_profile() {
		return null;
	}

	@Override
	public IMultimedia_profile getMultimedia_profile() {
		return null;
	}

	@Override
	public ITask_profile getTask_profile() {
		return null;
	}

	@Override
	public IData_push_profile getData_push_profile() {
		return null;
	}

}
