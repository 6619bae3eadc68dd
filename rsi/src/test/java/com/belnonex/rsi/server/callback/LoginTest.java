/*
 * Exercises Basic profile login through Robot: user and password open, close ending started
 * profiles, and certificate login. A BeforeClass step runs the JDK keytool to make a CA, a robot
 * key pair, and CA-signed, expired and self-signed certificates in target/test-certs. Certificate
 * login sends open with the certificate and digest algorithms and gets back a challenge string,
 * then sends challenge_response with that string encrypted under the robot's private key. A good
 * answer opens the profile under the certificate's CN, and every failure checked returns result 1
 * with detail code AUTH_ERROR.
 */
package com.belnonex.rsi.server.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Iterator;

import javax.crypto.Cipher;

import com.belnonex.rsi.Robot;
import com.belnonex.rsi.TestApplication;
import com.belnonex.rsi.util.DetailCodeManager;
import com.belnonex.rsi.util.RESULT;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.commons.codec.binary.Base64;
import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;
import org.junit.BeforeClass;
import org.junit.Test;

/** Basic and certificate login, behind the licence check. */
public class LoginTest {

	private static final File DIR = new File("target/test-certs");
	/**
	 * DC sums its parts: 1000000 + 220000 + 40 = 1220040, with 40 the code whose text MSG(40L)
	 * gives.
	 */
	private static final long AUTH_ERROR = DetailCodeManager.DC(1000000L, 220000L, 40L);
	private static final OMFactory FAC = OMAbstractFactory.getOMFactory();
	/**
	 * Every hand-built element uses the Basic_profile namespace that Robot.request uses for Basic.
	 */
	private static final OMNamespace BASIC = FAC.createOMNamespace(Robot.NS + "Basic_profile", "bp");

	private static void keytool(String... args) throws Exception {
		// Five extra slots: the keytool path first, then the four store options after the caller's
		// arguments.
		String[] cmd = new String[args.length + 5];
		cmd[0] = System.getProperty("java.home") + "/bin/keytool";
		System.arraycopy(args, 0, cmd, 1, args.length);
		System.arraycopy(new String[] { "-storepass", "changeit", "-storetype", "JKS" }, 0, cmd, args.length + 1, 4);
		File log = new File(DIR, "keytool.log");
		// Output goes to a log so the assertion message can show it when keytool exits non-zero.
		Process p = new ProcessBuilder(cmd).directory(DIR).redirectErrorStream(true).redirectOutput(log).start();
		assertEquals(new String(Files.readAllBytes(log.toPath())), 0, p.waitFor());
	}

	/** A CA in the keystore the test settings name, and robot certificates: signed, expired, self-signed. */
	@BeforeClass
	public static void makeCertificates() throws Exception {
		// Old files are deleted first because keytool refuses to add an alias that is already
		// present.
		if (DIR.exists()) {
			for (File f : DIR.listFiles()) {
				f.delete();
			}
		}
		DIR.mkdirs();
		// bc:c adds a critical BasicConstraints extension to the CA certificate.
		keytool("-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-dname", "CN=Test CA", "-ext", "bc:c", "-validity", "30", "-keystore", "ca.jks", "-keypass", "changeit");
		keytool("-genkeypair", "-alias", "robot", "-keyalg", "RSA", "-dname", "CN=robot-7", "-validity", "30", "-keystore", "robot.jks", "-keypass", "changeit");
		keytool("-certreq", "-alias", "robot", "-keystore", "robot.jks", "-file", "robot.csr");
		keytool("-gencert", "-alias", "ca", "-keystore", "ca.jks", "-infile", "robot.csr", "-outfile", "robot.cer", "-validity", "30");
		// Overrides the subject with an O value holding an escaped comma; CN extraction must still
		// yield robot-8.
		keytool("-gencert", "-alias", "ca", "-keystore", "ca.jks", "-infile", "robot.csr", "-outfile", "comma.cer", "-dname", "CN=robot-8, O=Acme\\, Inc.", "-validity", "30");
		// Starts ten days back and lasts one day, so it has already expired.
		keytool("-gencert", "-alias", "ca", "-keystore", "ca.jks", "-infile", "robot.csr", "-outfile", "expired.cer", "-startdate", "-10d", "-validity", "1");
		// The robot's own self-signed certificate, which the CA never signed.
		keytool("-exportcert", "-alias", "robot", "-keystore", "robot.jks", "-file", "self.cer");
	}

	private static OMElement element(String name, String text) {
		OMElement e = FAC.createOMElement(name, BASIC);
		// Null text gives an empty element used as a container.
		if (text != null) {
			e.setText(text);
		}
		return e;
	}

	@Test
	public void basicOpenCallsTheApplicationWithUserAndPassword() throws Exception {
		Robot robot = new Robot();
		// The second pass puts whitespace text between the children, so parsing must skip
		// non-element nodes.
		for (String between : new String[] { null, "\n  " }) {
			RSiElementUtil open = Robot.request("Basic", "open", "sync");
			OMElement auth = element("authentication", null);
			auth.addChild(element("user_name", "alice"));
			if (between != null) {
				auth.addChild(FAC.createOMText(between));
			}
			auth.addChild(element("password", "secret"));
			open.getOperationElem().addChild(auth);
			String id = robot.send(open);
			TestApplication.expect("Basic.open:alice:secret");
			RSiElementUtil reply = robot.down();
			assertEquals(id, reply.getHeaderItem("reply_to_message_id"));
			assertEquals("Basic.open:alice:secret", reply.getRet_value().get_detail_info().get_detail());
		}
	}

	@Test
	public void closeEndsEveryProfileAndThenCallsClose() throws Exception {
		Robot robot = new Robot();
		robot.startProfile("Motion", 21);
		robot.send("Basic", "close", "sync", "conv_id", "21");
		// expect drops records it skips, so this order checks that Motion ends before close is
		// called.
		TestApplication.expect("Motion.end_profile:21");
		TestApplication.expect("Basic.close:21");
		assertEquals("Basic.close:21", robot.down().getRet_value().get_detail_info().get_detail());
	}

	/** Sends open with the certificate file and digest algorithms, and returns the reply. */
	private static Ret_value openWithCertificate(Robot robot, String certFile, String... digests) throws Exception {
		RSiElementUtil open = Robot.request("Basic", "open", "sync");
		AttachedFile cert = new AttachedFile();
		cert.set_file_name("../upload-" + certFile);
		cert.set_mime_type("application/pkix-cert");
		cert.set_byte_array(Files.readAllBytes(new File(DIR, certFile).toPath()));
		AttachedFiles files = new AttachedFiles();
		files.add_attached_file(cert);
		open.setOperationParam(files);
		OMElement certification = element("certification", null);
		// setOperationParam adds attached_files directly under the operation; it is moved inside
		// certification, the shape these tests give a certificate open.
		for (Iterator<OMElement> it = open.getOperationElem().getChildElements(); it.hasNext();) {
			OMElement child = it.next();
			if (child.getLocalName().equals("attached_files")) {
				child.detach();
				certification.addChild(child);
				break;
			}
		}
		// Digest names are added in the order given; the signed test lists an unknown one before
		// SHA-256.
		for (String digest : digests) {
			certification.addChild(element("digest_algorithm", digest));
		}
		open.getOperationElem().addChild(certification);
		robot.send(open);
		return robot.down().getRet_value();
	}

	private static Ret_value challengeResponse(Robot robot, String digest) throws Exception {
		KeyStore ks = KeyStore.getInstance("JKS");
		try (FileInputStream in = new FileInputStream(new File(DIR, "robot.jks"))) {
			ks.load(in, "changeit".toCharArray());
		}
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		// Encrypting with the private key means the certificate's public key recovers the
		// challenge text.
		rsa.init(Cipher.ENCRYPT_MODE, (PrivateKey) ks.getKey("robot", "changeit".toCharArray()));
		// getBytes uses the platform default charset.
		String answer = Base64.encodeBase64String(rsa.doFinal(digest.getBytes()));
		robot.send("Basic", "challenge_response", "sync", "encrypted_hash", answer);
		return robot.down().getRet_value();
	}

	@Test
	public void aSignedCertificateAndTheRightAnswerOpenTheBasicProfileUnderItsCN() throws Exception {
		Robot robot = new Robot();
		for (String[] cert : new String[][] { { "robot.cer", "robot-7" }, { "comma.cer", "robot-8" } }) {
			// The unknown digest name comes first, so the login must still succeed with SHA-256.
			Ret_value challenge = openWithCertificate(robot, cert[0], "NO-SUCH-DIGEST", "SHA-256");
			assertEquals(RESULT.SUCCESS.getResult(), challenge.get_result());
			String digest = challenge.get_detail_info().get_challenge();
			// 64 characters for SHA-256's 32 bytes, two per byte.
			assertEquals(64, digest.length());
			assertFalse(new File(DIR, "upload-" + cert[0]).exists());
			// A correct answer opens under the CN: robot-7, then robot-8 for the comma subject.
			assertEquals("Basic.open:" + cert[1], challengeResponse(robot, digest).get_detail_info().get_detail());
			TestApplication.expect("Basic.open:" + cert[1]);
			// The same answer a second time is refused, so a challenge works only once.
			assertAuthError(challengeResponse(robot, digest));
		}
	}

	private static void assertAuthError(Ret_value ret) {
		assertEquals(RESULT.ERROR.getResult(), ret.get_result());
		assertEquals(AUTH_ERROR, ret.get_detail_code());
		assertEquals(DetailCodeManager.MSG(40L), ret.get_detail_info().get_detail());
	}

	@Test
	public void aWrongAnswerOrOneBeforeOpenGivesErrorCode40() throws Exception {
		Robot robot = new Robot();
		// Before any open there is no pending challenge, so any answer is refused.
		assertAuthError(challengeResponse(robot, "no challenge yet"));
		Ret_value challenge = openWithCertificate(robot, "robot.cer", "SHA-1");
		// Appending "0" changes the answer, which gives error code 40.
		assertAuthError(challengeResponse(robot, challenge.get_detail_info().get_challenge() + "0"));
	}

	@Test
	public void anUnsignedOrExpiredCertificateOrUnknownDigestGivesAnErrorReply() throws Exception {
		Robot robot = new Robot();
		// A self-signed certificate, an expired one, and a list with no known digest all get the
		// authentication error.
		for (String[] bad : new String[][] { { "self.cer", "SHA-256" }, { "expired.cer", "SHA-256" }, { "robot.cer", "NO-SUCH-DIGEST" } }) {
			Ret_value ret = openWithCertificate(robot, bad[0], bad[1]);
			assertEquals(bad[0], RESULT.ERROR.getResult(), ret.get_result());
			assertEquals(AUTH_ERROR, ret.get_detail_code());
			// startsWith, because the detail may add a reason after the standard message.
			assertTrue(ret.get_detail_info().get_detail().startsWith(DetailCodeManager.MSG(40L)));
		}
	}
}
