/*
 * Maps each supported invoker-profile namespace URI to a profile implementation class in this
 * package, loads that class by name through reflection, creates an instance and hands it the
 * ServerProxy held by the factory. Every public getter passes its fixed namespace to getProfile,
 * which asks getFqcn for the class name and builds a fresh instance on each call, so nothing is
 * cached. setServerProxy should run before any getter, since each new profile receives whatever
 * proxy the factory holds at that moment, or null if none was set.
 */
package com.belnonex.rsi.server.profile.invoker;

import com.belnonex.rsi.exception.InnerRuntimeException;
import com.belnonex.rsi.server.ServerProxy;

import org.alvetra.v02.profile.invoker.ICommand_profile;
import org.alvetra.v02.profile.invoker.IContents_profile;
import org.alvetra.v02.profile.invoker.IData_push_profile;
import org.alvetra.v02.profile.invoker.IInformation_profile;
import org.alvetra.v02.profile.invoker.IMotionPattern_profile;
import org.alvetra.v02.profile.invoker.IMotion_profile;
import org.alvetra.v02.profile.invoker.IMultimedia_profile;
import org.alvetra.v02.profile.invoker.ITask_profile;
import org.alvetra.v02.profile.invoker.InvokerProfileFactory;

/**
 * インボーカプロファイルクラスを返すFactoryクラスのImplクラスです。
 */
public class InvokerProfileFactory_impl extends InvokerProfileFactory {

	/**
	 * Package prefix that getFqcn joins to one of the simple names below with a dot, so each
	 * mapped class must live in this package to be found by Class.forName.
	 */
	private static final String PROFILE_PACKAGE_INVK ="com.belnonex.rsi.server.profile.invoker";

	/**
	 * Each named class needs a no-argument constructor that Class.newInstance can call, must
	 * extend AbstractProfile, and must implement the interface its getter casts to, or the getter
	 * fails with an exception.
	 */
	private static final String PROFILE_NM_CONTENTS = "ContentsProfile_impl";
	private static final String PROFILE_NM_INFORMATION = "InformationProfile_impl";
	private static final String PROFILE_NM_MOTION = "MotionProfile_impl";
	private static final String PROFILE_NM_MOTION_PATTERN = "MotionPatternProfile_impl";
	private static final String PROFILE_NM_MULTIMEDIA = "MultimediaProfile_impl";
	private static final String PROFILE_NM_TASK = "TaskProfile_impl";
	private static final String PROFILE_NM_COMMAND = "CommandProfile_impl";
	private static final String PROFILE_NM_DATA_PUSH = "DataPushProfile_impl";


	/**
	 * Proxy passed to every profile created after it is set; it stays null until setServerProxy
	 * runs.
	 */
	private ServerProxy _proxy;


	/**
	 * profileを返します。
	 * @param invokerProfileNS インボーカプロファイルネームスペース
	 * @return profile プロファイル
	 */
	private AbstractProfile getProfile(String invokerProfileNS) {
		String fqcn = getFqcn(invokerProfileNS);
		AbstractProfile prof = null;
		// The three reflective failures are rethrown unchecked as InnerRuntimeException with the
		// original as cause, so callers of the getters handle no checked exception.
		try {
			Class<AbstractProfile> cls = (Class<AbstractProfile>) Class
					.forName(fqcn);
			prof = cls.newInstance();
			// The proxy is injected before the instance is returned, so no caller receives a
			// profile that has skipped this step.
			prof.setServerProxy(_proxy);
			return prof;
		} catch (ClassNotFoundException e) {
			throw new InnerRuntimeException(e);
		} catch (InstantiationException e) {
			throw new InnerRuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new InnerRuntimeException(e);
		}
	}


	/**
	 * ネームスペースに対応するプロファイル実装クラスの完全修飾名を返します。
	 * 対応するクラスがない場合は空文字列を返します。
	 */
	private static String getFqcn(String nameSpace) {

		// Appending the package prefix first lets each branch add only the dot and the simple
		// name. A null namespace throws NullPointerException at the first equals call.
		StringBuffer buf = new StringBuffer("");
		buf.append(PROFILE_PACKAGE_INVK);			// パッケージ名

		// Namespaces are compared exactly and case-sensitively; for example the Contents namespace
		// yields com.belnonex.rsi.server.profile.invoker.ContentsProfile_impl.
		if (nameSpace.equals("http://www.alvetra.org/schemas/V02/Contents_profile")) {
			buf.append(".").append(PROFILE_NM_CONTENTS);
		} else if (nameSpace.equals("http://www.alvetra.org/schemas/V02/Information_profile")) {
			buf.append(".").append(PROFILE_NM_INFORMATION);
		} else if (nameSpace.equals("http://www.alvetra.org/schemas/V02/Motion_profile")) {
			buf.append(".").append(PROFILE_NM_MOTION);
		} else if (nameSpace
				.equals("http://www.alvetra.org/schemas/V02/Motion_pattern_profile")) {
			buf.append(".").append(PROFILE_NM_MOTION_PATTERN);
		} else if (nameSpace
				.equals("http://www.alvetra.org/schemas/V02/Multimedia_profile")) {
			buf.append(".").append(PROFILE_NM_MULTIMEDIA);
		} else if (nameSpace.equals("http://www.alvetra.org/schemas/V02/Task_profile")) {
			buf.append(".").append(PROFILE_NM_TASK);
		} else if (nameSpace.equals("http://www.alvetra.org/schemas/V02/Command_profile")) {
			buf.append(".").append(PROFILE_NM_COMMAND);
		} else if (nameSpace
				.equals("http://www.alvetra.org/schemas/V02/Data_push_profile")) {
			buf.append(".").append(PROFILE_NM_DATA_PUSH);
		}	else {
			// An unmatched namespace discards the prefix already in the buffer and returns an
			// empty name instead.
			return "";
		}

		return buf.toString();

	}


	/**
	 * ServerProxyを設定します。
	 * @param proxy ServerProxy
	 */
	public void setServerProxy(ServerProxy proxy) {
		_proxy = proxy;
	}


	/**
	 * 情報提供プロファイルを返します。
	 * @return 情報提供プロファイル
	 */
	public IInformation_profile getInformation_profile() {
		// Each getter casts the new instance to its interface; a mapped class that does not
		// implement that interface makes the cast throw ClassCastException.
		return (IInformation_profile) getProfile("http://www.alvetra.org/schemas/V02/Information_profile");
	}

	/**
	 * モーションパタンプロファイルを返します。
	 * @return モーションパタンプロファイル
	 */
	public IMotionPattern_profile getMotionPattern_profile() {
		return (IMotionPattern_profile) getProfile("http://www.alvetra.org/schemas/V02/Motion_pattern_profile");
	}

	/**
	 * モーションプロファイルを返します。
	 * @return モーションプロファイル
	 */
	public IMotion_profile getMotion_profile() {
		return (IMotion_profile) getProfile("http://www.alvetra.org/schemas/V02/Motion_profile");
	}


	/**
	 * マルチメディアプロファイルを返します。
	 * @return マルチメディアプロファイル
	 */
	public IMultimedia_profile getMultimedia_profile() {
		return (IMultimedia_profile) getProfile("http://www.alvetra.org/schemas/V02/Multimedia_profile");
	}


	/**
	 * タスクプロファイルを返します。
	 * @return タスクプロファイル
	 */
	public ITask_profile getTask_profile() {
		return (ITask_profile) getProfile("http://www.alvetra.org/schemas/V02/Task_profile");
	}


	/**
	 * コマンドプロファイルを返します。
	 * @return コマンドプロファイル
	 */
	public ICommand_profile getCommand_profile() {
		return (ICommand_profile) getProfile("http://www.alvetra.org/schemas/V02/Command_profile");
	}

	
	/**
	 * Returns a new data-push profile for the Data_push_profile namespace, wired to the proxy the
	 * factory holds now.
	 */
	public IData_push_profile getData_push_profile() {
		return (IData_push_profile) getProfile("http://www.alvetra.org/schemas/V02/Data_push_profile");
	}	


	/**
	 * コンテンツプロファイルを返します。
	 * @return コンテンツプロファイル
	 */
	@Override
	public IContents_profile getContents_profile() {
		// Follows the same path as the other getters: namespace to class name, new instance, proxy
		// injection, then the interface cast.
		return (IContents_profile) getProfile("http://www.alvetra.org/schemas/V02/Contents_profile");
	}
}
