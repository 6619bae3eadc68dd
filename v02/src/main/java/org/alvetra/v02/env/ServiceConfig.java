package org.alvetra.v02.env;

/**
 * サーバ(Acceptor)側の設定を管理するクラスです。
 * 設定ファイルとして rsnp-service-config.xml を使用します。
 * Javaの起動時に System.porperties に rsnp.service.config が設定されている場合は、
 * その値を配置する設定ファイル名として利用します。
 * 
 * 設定ファイルの書式は以下となります。
    <?xml version="1.0" encoding="UTF-8"?>
    <!DOCTYPE properties SYSTEM 'http://java.sun.com/dtd/properties.dtd">
    <properties>
        <comment>コメントは自由に書いてOK</comment>
        <entry key="キーの名称">設定値</entry>
    </properties>

 * 使用可能なキーは以下です。
 * 	値に '?' が付いているものは任意で、指定のない場合は何も設定しないことを意味します。
 * 	PROP_ACCEPTOR_PROFILE_FACTORY:				AcceptorProfileFactory の実装クラスの完全クラス名です。
 * 
 */
public class ServiceConfig extends BaseConfig {

	
	public static final String SERVICE_CONFIG_PROPNAME="rsnp.service.config";

	public final static String PROP_ACCEPTOR_PROFILE_FACTORY="AcceptorProfileFactory";

	
	static{
		// BaseConfig reads these static fields, so they must be set before any value is looked up;
		// they repeat SERVICE_CONFIG_PROPNAME and the default file name.
		SETTING_PROPNAME = "rsnp.service.config";
		DEFAULT_SETTING_FILENAME="rsnp-service-config.xml";
	}
	
	/**
	 * Both getters only delegate to BaseConfig, so they return what BaseConfig loaded from the
	 * file chosen by the static block above.
	 */
	public static String getValue(String item){
		return BaseConfig.getValue(item);
	}
	public static String getValue(String item, String defValue){
		return BaseConfig.getValue(item,defValue);
	}
}
