/*
 * Starts Jetty once for the class on a free port, serving the webapp directory. The test posts one
 * fixed SOAP 1.2 connect envelope to each service's operation. It expects HTTP 500 with a SOAP 1.2
 * fault whose text names LicenseCheckUtil.checkLicense.
 */
package com.belnonex.rsi.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The webapp deployed in Jetty as the README starts it: both services answer a SOAP 1.2 request,
 * here with the licence refusal as a SOAP fault.
 */
public class StartTest {

	private static Server server;
	private static int port;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port; the real one is read after start.
		server = new Server(0);
		WebAppContext webapp = new WebAppContext("src/main/webapp", "/rsi");
		// Parent-first loading makes the webapp use the classes on the test classpath.
		webapp.setParentLoaderPriority(true);
		// A failing webapp startup then makes server.start throw, so the class stops at setup
		// rather than later tests getting 404s.
		webapp.setThrowUnavailableOnStartupException(true);
		server.setHandler(webapp);
		server.start();
		port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/**
	 * status is an out-parameter: a one-element array that receives the HTTP code, since the
	 * method returns the body.
	 */
	private static String post(String path, int[] status) throws Exception {
		String soap = "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Header>"
				+ "<head:comm_header xmlns:head=\"http://www.alvetra.org/schemas/V02/Comm_header\">"
				+ "<head:message_identifier>connect</head:message_identifier></head:comm_header></soap:Header>"
				+ "<soap:Body><rsi:RSi xmlns:rsi=\"http://www.alvetra.org/schemas\"/></soap:Body></soap:Envelope>";
		HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:" + port + "/rsi/services/" + path).openConnection();
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "application/soap+xml; charset=UTF-8");
		try (OutputStream out = con.getOutputStream()) {
			out.write(soap.getBytes(StandardCharsets.UTF_8));
		}
		status[0] = con.getResponseCode();
		// HttpURLConnection throws from getInputStream on codes of 400 and above, so the error
		// stream carries the fault body.
		InputStream in = status[0] >= 400 ? con.getErrorStream() : con.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		// read returns -1 at end of stream, which ends the loop.
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}

	@Test
	public void bothServicesAnswerWithTheLicenceRefusalFault() throws Exception {
		for (String path : new String[] { "UpChannelService/putMessage", "DownChannelService/getMessage" }) {
			int[] status = new int[1];
			String body = post(path, status);
			assertEquals(path, 500, status[0]);
			assertTrue(body, body.contains("http://www.w3.org/2003/05/soap-envelope"));
			assertTrue(body, body.contains("Fault"));
			assertTrue(body, body.contains("LicenseCheckUtil.checkLicense"));
		}
	}
}
