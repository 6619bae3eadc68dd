/*
 * Loads one XML properties file on first use and serves its values by key. getValue calls
 * getProperties, which reads the file named by the system property that SETTING_PROPNAME names, or
 * else the classpath resource DEFAULT_SETTING_FILENAME, and then caches the result. Changing
 * either name after the first successful load has no effect.
 */
package org.alvetra.v02.env;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * XML プロパティ形式の設定ファイルを読み込むクラスです。
 * システムプロパティ SETTING_PROPNAME にファイル名が設定されていればそのファイルを、
 * なければクラスパス上の DEFAULT_SETTING_FILENAME を、最初の値取得時に一度だけ読み込みます。
 */
public class BaseConfig {
	/** 設定ファイル名を指定するシステムプロパティ名(サブクラスの static 初期化子で設定) */
	protected static String SETTING_PROPNAME = null;
	/** クラスパス上の既定の設定ファイル名(サブクラスの static 初期化子で設定) */
	protected static String DEFAULT_SETTING_FILENAME = null;

	private static Properties _props = null;

	private static synchronized Properties getProperties() {
		if (_props == null) {
			Properties props = new Properties();
			String path = SETTING_PROPNAME == null ? null : System.getProperty(SETTING_PROPNAME);
			try {
				InputStream is = null;
				if (path != null) {
					is = new FileInputStream(new File(path));
				} else if (DEFAULT_SETTING_FILENAME != null) {
					is = BaseConfig.class.getClassLoader().getResourceAsStream(DEFAULT_SETTING_FILENAME);
				}
				// When there is no stream, because both names are unset or the resource is
				// missing, the set stays empty and that empty set is still cached.
				if (is != null) {
					try {
						props.loadFromXML(is);
					} finally {
						is.close();
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException("設定ファイルを読み込めません: " + (path != null ? path : DEFAULT_SETTING_FILENAME), e);
			}
			// This line runs only after a successful read, so an IOException leaves the cache null
			// and the next call tries again.
			_props = props;
		}
		return _props;
	}

	/**
	 * @throws MissingResourceException 設定がない場合
	 */
	public static String getValue(String item) {
		String value = getProperties().getProperty(item);
		if (value == null) {
			throw new MissingResourceException("設定がありません: " + item, BaseConfig.class.getName(), item);
		}
		return value;
	}

	public static String getValue(String item, String defValue) {
		return getProperties().getProperty(item, defValue);
	}
}
