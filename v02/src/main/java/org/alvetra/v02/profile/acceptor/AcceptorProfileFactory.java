/*
 * Creates the application's acceptor profile factory by reading a fully qualified class name from
 * ServiceConfig and instantiating that class by reflection. Subclasses then hand out one
 * implementation per protocol profile. A missing or empty name and class loading or construction
 * failures reach the caller as RSiException.
 */
package org.alvetra.v02.profile.acceptor;

import java.util.MissingResourceException;

import org.alvetra.v02.env.ServiceConfig;
import org.alvetra.v02.exception.RSiException;

/**
 * Acceptor側のプロトコルプロファイルを取得するためのファクトリークラスです。
 * このクラスを利用するためにはボットサービスを公開するアプリケーション側でこの
 * クラスのサブクラスを実装する必要があります。
 * このクラスのインスタンスを取得するには newInstance() メソッドを利用します。
 * このメソッドでは ServiceConfig の PROP_ACCEPTOR_PROFILE_FACTORY 設定値を基に
 * このクラスのサブクラスのインスタンスを生成します。
 * 
 * ボットサービスを公開するアプリケーション側ではサブクラスにて各プロファイルを
 * 配信する処理類を実装してください。
 *
 */
public abstract class AcceptorProfileFactory {
	
	/**
	 * Nothing is cached: each call reads the configured name again and builds a new instance
	 * through the no-argument constructor, so the named class must have an accessible one.
	 */
	public static AcceptorProfileFactory newInstance() throws RSiException{
		try{
			String fqcn = "";
			try {
				fqcn = ServiceConfig.getValue(ServiceConfig.PROP_ACCEPTOR_PROFILE_FACTORY);
				// An empty name is rejected here with its own message, before any class loading.
				if(fqcn.equals(""))
					throw new RSiException("AcceptorProfileFactoryの完全クラス名が設定されていません。");
			} catch (MissingResourceException e) {
				// A missing entry surfaces as MissingResourceException and is rewrapped, so
				// callers handle only RSiException.
				throw new RSiException(e);
			}
			Class<AcceptorProfileFactory> cls = (Class<AcceptorProfileFactory>)Class.forName(fqcn);
			AcceptorProfileFactory factory = cls.newInstance();
			return factory;
		}catch(ClassNotFoundException e){
			// An unknown class, an abstract class or an inaccessible constructor each become
			// RSiException wrapping the original exception.
			throw new RSiException(e);
		}catch(InstantiationException e){
			throw new RSiException(e);
		}catch(IllegalAccessException e){
			throw new RSiException(e);
		}
	}

	/**
	 * Each getter returns the application's implementation of one profile kind.
	 */
	public abstract IBasic_profile getBasic_profile(); 
	public abstract IContents_profile getContents_profile();
	public abstract ITask_profile getTask_profile();
	public abstract IInformation_profile getInformation_profile();
	public abstract IMotion_profile getMotion_profile();
	public abstract IMotionPattern_profile getMotionPattern_profile();
	public abstract IMultimedia_profile getMultimedia_profile();
	public abstract ICommand_profile getCommand_profile();
	public abstract IData_push_profile getData_push_profile();
	
}
