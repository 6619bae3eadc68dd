/*
 * Checks several ServiceConfig behaviours. It reads the XML properties file named by the system
 * property, returns the caller's default for an absent key, and throws MissingResourceException
 * for an absent key given no default. It also checks that AcceptorProfileFactory.newInstance
 * throws RSiException when the configured factory class cannot be found.
 */
package org.alvetra.v02.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.MissingResourceException;
import java.util.Properties;

import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.acceptor.AcceptorProfileFactory;
import org.junit.Test;

/** Settings: the file -Drsnp.service.config names is read on the first lookup. */
public class ServiceConfigTest {

	@Test
	public void theNamedFileIsReadAndAMissingKeyGivesTheCallersDefault() throws Exception {
		File file = File.createTempFile("rsnp-service-config", ".xml");
		file.deleteOnExit();
		Properties props = new Properties();
		// no.such.Factory names no class, which drives the final RSiException check.
		props.setProperty(ServiceConfig.PROP_ACCEPTOR_PROFILE_FACTORY, "no.such.Factory");
		props.setProperty("self_timeout", "5");
		try (FileOutputStream out = new FileOutputStream(file)) {
			props.storeToXML(out, "test");
		}
		// The property is set before any lookup in this test because, per the class comment, the
		// file is read on the first lookup.
		System.setProperty(ServiceConfig.SERVICE_CONFIG_PROPNAME, file.getPath());

		assertEquals("5", ServiceConfig.getValue("self_timeout", "60"));
		// The key is absent from the file, so the "60" passed as default comes back.
		assertEquals("60", ServiceConfig.getValue("queue_entry_max_missing", "60"));
		try {
			ServiceConfig.getValue("cert_ca_alias");
			fail("a missing key without a default");
		} catch (MissingResourceException expected) {
		}
		try {
			AcceptorProfileFactory.newInstance();
			fail("the named factory class does not exist");
		} catch (RSiException expected) {
		}
	}
}
