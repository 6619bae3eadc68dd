/*
 * Drives the server through Robot's in-memory tunnel. Each test makes a fresh Robot with its own
 * comm_id, puts messages up as XML text, and reads what the server sends down, checking replies
 * against the records TestApplication keeps. Cases cover sync and async replies, an empty poll,
 * rsi_fault for a refused or unknown profile, malformed messages that go unanswered, a stray reply
 * routed to TestDefaultHandler, disconnect and tunnel deletion ending profiles, and session
 * expiry.
 */
package com.belnonex.rsi.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;

import com.belnonex.rsi.Robot;
import com.belnonex.rsi.TestApplication;
import com.belnonex.rsi.TestDefaultHandler;
import com.belnonex.rsi.env.FJServiceConfig;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.axiom.om.OMElement;
import org.alvetra.v02.env.ServiceConfig;
import org.alvetra.v02.profile.common.Ret_value;
import org.junit.Test;

/** Robot connection and message dispatch, behind the licence check. */
public class ConnectionTest {

	@Test
	public void aMessagePutUpForASupportedProfileComesBackDownAsItsReply() throws Exception {
		Robot robot = new Robot();
		// Both message types take the same path; the reply keeps the request's type.
		for (String type : new String[] { "sync", "async" }) {
			String id = robot.send("Contents", "get_contents", type, "conv_id", "7", "requirement_term", "news", "contents_num", "3");
			TestApplication.expect("Contents.get_contents:news:3");
			RSiElementUtil reply = robot.down();
			assertEquals("Ret_value", reply.getOperationName());
			// Replies keep the request's direction, as Robot.reply answers a server message with
			// SVtoCL.
			assertEquals("CLtoSV", reply.getHeaderItem("direction"));
			assertEquals(type, reply.getHeaderItem("message_type"));
			assertEquals(id, reply.getHeaderItem("reply_to_message_id"));
			// "1" is what Robot.reply writes for last=true.
			assertEquals("1", reply.getHeaderItem("last_reply"));
			Ret_value ret = reply.getRet_value();
			// 0 is RESULT.SUCCESS; the detail shows the reply came from the recorded call.
			assertEquals(0L, ret.get_result());
			assertEquals("Contents.get_contents:news:3", ret.get_detail_info().get_detail());
		}
	}

	@Test
	public void aPollWithNothingQueuedEndsEmptyAfterTheSelfTimeout() throws Exception {
		Robot robot = new Robot();
		// The poll waits as long as the configured self timeout, or its default; the 900 ms check
		// proves the poll blocked rather than returning at once.
		long timeout = Long.parseLong(ServiceConfig.getValue(FJServiceConfig.PROP_SELF_TIMEOUT, FJServiceConfig.DEF_SELF_TIMEOUT));
		long start = System.currentTimeMillis();
		assertNull(robot.poll(timeout));
		assertTrue(System.currentTimeMillis() - start >= 900);
	}

	@Test
	public void aProfileTheApplicationDoesNotOfferOrAnUnknownOneGetsAnRsiFault() throws Exception {
		// refused is static and shared, so the finally block restores it; otherwise later tests
		// would lose Multimedia.
		TestApplication.refused = "Multimedia";
		try {
			Robot robot = new Robot();
			// A refused profile and one that does not exist must fail the same way, each fault
			// naming the profile.
			for (String profile : new String[] { "Multimedia", "Unknown" }) {
				String id = robot.send(profile, "start_profile", "sync", "conv_id", "1");
				RSiElementUtil fault = robot.down();
				assertEquals("rsi_fault", fault.getOperationName());
				assertEquals(id, fault.getHeaderItem("reply_to_message_id"));
				assertEquals("sync", fault.getHeaderItem("message_type"));
				assertTrue(fault.getOperationParam("message").contains(profile + "_profile"));
			}
		} finally {
			TestApplication.refused = null;
		}
	}

	@Test
	public void malformedMessagesAreRejectedAndTheNextIsDispatched() throws Exception {
		Robot robot = new Robot();
		// An empty message_id, then an unknown message_type "bogus", are put up; neither may be
		// answered.
		RSiElementUtil noId = Robot.request("Contents", "get_contents", "sync", "conv_id", "1");
		noId.setHeaderItem("message_id", "");
		robot.send(noId);
		robot.send("Contents", "get_contents", "bogus", "conv_id", "1");
		String id = robot.send("Contents", "get_permission", "sync", "conv_id", "1", "account", "a", "password", "p");
		// The first message down answers the third send, so the two bad ones produced nothing
		// ahead of it; the one-second poll confirms nothing follows.
		assertEquals(id, robot.down().getHeaderItem("reply_to_message_id"));
		assertNull(robot.poll(1));
	}

	@Test
	public void aMessageNobodyWaitsForGoesToTheConfiguredDefaultHandler() throws Exception {
		Robot robot = new Robot();
		// A reply in the SVtoCL direction to a message id the server never sent, so nothing waits
		// for it.
		RSiElementUtil late = new RSiElementUtil(new Ret_value());
		late.setHeaderItem("direction", "SVtoCL");
		late.setHeaderItem("message_type", "sync");
		late.setHeaderItem("message_id", "CL_late");
		late.setHeaderItem("reply_to_message_id", "SV_nobody");
		robot.send(late);
		// It lands on the default handler's static queue; the test waits up to five seconds for
		// it.
		OMElement got = TestDefaultHandler.received.poll(5, TimeUnit.SECONDS);
		assertEquals("SV_nobody", new RSiElementUtil(got).getHeaderItem("reply_to_message_id"));
	}

	@Test
	public void disconnectIsAnsweredAndDeletingTheTunnelEndsEveryProfile() throws Exception {
		Robot robot = new Robot();
		// Task with conv_id 5 is started so its ending can be observed.
		robot.startProfile("Task", 5);
		// as UpChannelService handles disconnect
		robot.tunnel.putUpboundMessage(RSiElementUtil.getQuitElem());
		long start = System.currentTimeMillis();
		// awaitDisconnect must return once the quit element is handled; the four-second bound
		// checks it returned promptly.
		robot.tunnel.awaitDisconnect();
		assertTrue(System.currentTimeMillis() - start < 4000);
		// as DownChannelService handles the quit that follows
		RelationManager.getInstance().deleteTunnel(robot.comm_id);
		// Deleting the tunnel ends every started profile, so Task's end_profile for conv 5 is
		// recorded.
		TestApplication.expect("Task.end_profile:5");
	}

	@Test
	public void anExpiredSessionRemovesItsTunnel() throws Exception {
		Robot robot = new Robot();
		// A fake session whose only attribute is the robot's comm_id, handed to the listener as an
		// expiring session.
		HttpSession session = Robot.fake(HttpSession.class, Collections.<String, Object>singletonMap("comm_id", robot.comm_id));
		new SessionListener().sessionDestroyed(new HttpSessionEvent(session));
		// A fresh message context is set up, as Robot's constructor does before getTunnel.
		Robot.requestContext();
		ServerTunnel again = RelationManager.getInstance().getTunnel(robot.comm_id);
		// A different tunnel object proves the old one was removed and a new one was created.
		assertNotSame(robot.tunnel, again);
		// Removes the new tunnel so it does not outlive the test.
		RelationManager.getInstance().deleteTunnel(robot.comm_id);
	}
}
