/*
 * Plays the robot side of the service application's invoker calls. Before each test, connect
 * starts five profiles on conv_id 40 with one Robot. A test runs the application's blocking call
 * on a pool thread, takes what went down with robot.down and answers it with robot.reply. Sync
 * calls must carry full headers and return the robot's reply. Async calls return the first reply
 * and pass later distribute replies to an IAsyncCallBack until one is flagged last. A profile that
 * was not started, an unanswered call and an rsi_fault must each end in RSiException. Replies that
 * match no open call are expected in TestDefaultHandler.received.
 */
package com.belnonex.rsi.server.profile.invoker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.belnonex.rsi.Robot;
import com.belnonex.rsi.TestApplication;
import com.belnonex.rsi.TestDefaultHandler;
import com.belnonex.rsi.server.callback.WorkerTool;
import com.belnonex.rsi.util.RSiElementUtil;

import org.apache.axiom.om.OMElement;
import org.alvetra.v02.IAsyncCallBack;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Detail_info;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.info.Robo_info;
import org.alvetra.v02.profile.invoker.InvokerProfileFactory;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

/** The service application's calls into the robot through the invoker profiles. */
public class InvokerTest {

	/**
	 * Calls made on behalf of the application block until the robot answers, so they run here
	 * while the test thread answers them.
	 */
	private static final ExecutorService pool = Executors.newCachedThreadPool();
	private Robot robot;
	private InvokerProfileFactory factory;

	@AfterClass
	public static void stopPool() {
		pool.shutdownNow();
	}

	@Before
	public void connect() throws Exception {
		// The received queue is static and shared by all tests, so it is cleared to keep an
		// earlier test's leftover replies from satisfying a poll here.
		TestDefaultHandler.received.clear();
		robot = new Robot();
		// Task is not in this list, and aProfileNotStartedATimeoutAndAFaultEndInRSiException
		// depends on that.
		for (String profile : new String[] { "Information", "Motion", "Command", "Multimedia", "Contents" }) {
			// Only the factory from the last start is kept, and the tests reach every started
			// profile through it.
			factory = ((WorkerTool) robot.startProfile(profile, 40)).getProfileFactory();
		}
	}

	/** A call the application makes on its own thread; the test answers as the robot. */
	private Future<Ret_value> call(Callable<Ret_value> call) {
		return pool.submit(call);
	}

	/**
	 * A reply with robo_info type_no "X-9" and one three-byte attached file; it answers every sync
	 * call in the sync test.
	 */
	private static Ret_value roboInfo() {
		Ret_value ret = new Ret_value();
		Detail_info di = new Detail_info();
		Robo_info info = new Robo_info();
		info.set_robo_name("r2");
		info.set_type_no("X-9");
		di.set_robo_info(info);
		ret.set_detail_info(di);
		AttachedFile f = new AttachedFile();
		f.set_file_name("face.jpg");
		f.set_mime_type("image/jpeg");
		f.set_byte_array(new byte[] { 9, 8, 7 });
		ret.set_attached_file(f);
		return ret;
	}

	@Test
	public void syncCallsGoDownWithAFilledHeaderAndReturnTheRobotsReply() throws Exception {
		Set<String> ids = new HashSet<String>();
		// Each row holds the call, the namespace suffix, the operation name, and either null or
		// one "name=value" parameter to check.
		Object[][] calls = {
				{ (Callable<Ret_value>) () -> factory.getInformation_profile().get_robo_info(40), "Information_profile", "get_robo_info", null },
				{ (Callable<Ret_value>) () -> factory.getInformation_profile().set_user_info(40, "Ann", "an", "nick", "a@b", "1", "2", "city", "hi"),
						"Information_profile", "set_user_info", "user_name=Ann" },
				{ (Callable<Ret_value>) () -> factory.getMotion_profile().forward(40, 1.5, "slow"), "Motion_profile", "forward", null },
				{ (Callable<Ret_value>) () -> factory.getCommand_profile().cancel(40, 6), "Command_profile", "cancel", null },
				{ (Callable<Ret_value>) () -> factory.getContents_profile().get_requirement_term_list(40, "weather", 5),
						"Contents_profile", "get_requirement_term_list", "num_of_requirement_terms=5" } };
		for (Object[] c : calls) {
			@SuppressWarnings("unchecked")
			Future<Ret_value> result = call((Callable<Ret_value>) c[0]);
			RSiElementUtil sent = robot.down();
			assertEquals(Robot.NS + c[1], sent.getOperationNamespace());
			assertEquals(c[2], sent.getOperationName());
			assertEquals("40", sent.getOperationParam("conv_id"));
			if (c[3] != null) {
				// Splitting e.g. "num_of_requirement_terms=5" on "=" gives the parameter name and
				// the expected "5".
				String[] param = ((String) c[3]).split("=");
				assertEquals(param[1], sent.getOperationParam(param[0]));
			}
			// Every sync call must carry these header values.
			assertEquals("2.3", sent.getHeaderItem("version"));
			assertEquals("SVtoCL", sent.getHeaderItem("direction"));
			assertEquals("sync", sent.getHeaderItem("message_type"));
			// The timestamp must be local time to the second, with no fraction and no zone.
			assertTrue(sent.getHeaderItem("timestamp").matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
			// Set.add returns false on a repeat, so each call must get a fresh message_id.
			assertTrue(ids.add(sent.getHeaderItem("message_id")));
			robot.reply(sent, roboInfo(), "sync", true);
			Ret_value ret = result.get(5, TimeUnit.SECONDS);
			assertEquals("X-9", ret.get_detail_info().get_robo_info().get_type_no());
			// The single file set on the reply must come back as the first of its attached files.
			assertArrayEquals(new byte[] { 9, 8, 7 }, ret.get_attached_files().get_attached_file(0).get_byte_array());
		}
	}

	/** Records what reaches it, "last" marking the flagged reply. */
	private static class Events implements IAsyncCallBack {
		/**
		 * doEvent runs off the test thread, so events are handed over through a queue.
		 */
		final BlockingQueue<String> got = new LinkedBlockingQueue<String>();

		public void doEvent(Ret_value ret, boolean isLast) {
			got.add(ret.get_detail_info().get_detail() + (isLast ? ":last" : ""));
		}

		public void doException(Exception e) {
			got.add("exception");
		}
	}

	@Test
	public void asyncCallsReturnTheFirstReplyAndPassLaterRepliesToTheCallback() throws Exception {
		// Runs the same reply sequence for three async calls: kind 0 is Command execute, 1 is
		// Motion forward, 2 is Multimedia distribute_camera_image.
		for (int k = 0; k < 3; k++) {
			final Events events = new Events();
			final int kind = k;
			Future<Ret_value> result = call(() -> kind == 0 ? factory.getCommand_profile().execute(40, "dance", 1, null, events)
					: kind == 1 ? factory.getMotion_profile().forward(40, 2.0, "fast", events)
							: factory.getMultimedia_profile().distribute_camera_image(40, "front", 100, "hd", events));
			RSiElementUtil sent = robot.down();
			assertEquals("async", sent.getHeaderItem("message_type"));
			// The first, unflagged async reply must be what the blocked call returns.
			robot.reply(sent, TestApplication.ok("accepted"), "async", false);
			assertEquals("accepted", result.get(5, TimeUnit.SECONDS).get_detail_info().get_detail());
			// "one" is unflagged, "two" is flagged last, and "three" comes after the last.
			robot.reply(sent, TestApplication.ok("one"), "distribute", false);
			robot.reply(sent, TestApplication.ok("two"), "distribute", true);
			robot.reply(sent, TestApplication.ok("three"), "distribute", true);
			assertEquals("one", events.got.poll(5, TimeUnit.SECONDS));
			assertEquals("two:last", events.got.poll(5, TimeUnit.SECONDS));
			// "three" arrives after the flagged reply, so it must go to the default handler, and
			// the callback must receive nothing more.
			OMElement stray = TestDefaultHandler.received.poll(5, TimeUnit.SECONDS);
			assertEquals("three", new RSiElementUtil(stray).getRet_value().get_detail_info().get_detail());
			assertNull(events.got.poll(100, TimeUnit.MILLISECONDS));
		}
	}

	@Test
	public void aProfileNotStartedATimeoutAndAFaultEndInRSiException() throws Exception {
		try {
			// Task was never started, so the call must throw inline with Task_profile in the
			// message, and nothing may go down.
			factory.getTask_profile().get_base_list(40);
			fail("Task was not started");
		} catch (RSiException e) {
			assertTrue(e.getMessage().contains("Task_profile"));
		}
		assertNull(robot.poll(0));

		Future<Ret_value> late = call(() -> factory.getInformation_profile().get_WSR_info(40));
		// The message is taken off but never answered, so the call must fail with a timeout within
		// five seconds.
		RSiElementUtil unanswered = robot.down();
		try {
			late.get(5, TimeUnit.SECONDS);
			fail("no reply came");
		} catch (java.util.concurrent.ExecutionException e) {
			assertTrue(e.getCause() instanceof RSiException);
			assertTrue(e.getCause().getMessage().contains("Timeout"));
		}
		// A reply that arrives after the timeout must land in the default handler, still tied to
		// the unanswered message's id.
		robot.reply(unanswered, TestApplication.ok("late"), "sync", true);
		assertEquals(unanswered.getHeaderItem("message_id"),
				new RSiElementUtil(TestDefaultHandler.received.poll(5, TimeUnit.SECONDS)).getHeaderItem("reply_to_message_id"));

		Future<Ret_value> faulted = call(() -> factory.getMotion_profile().stop(40, "now"));
		RSiElementUtil sent = robot.down();
		// The fault is built by hand as a Common_profile rsi_fault that replies to the sent
		// message; its text must show up in the exception.
		RSiElementUtil fault = new RSiElementUtil(Robot.NS + "Common_profile", "rsi_fault");
		fault.setOperationParam("message", "motor jammed");
		fault.setHeaderItem("direction", "SVtoCL");
		fault.setHeaderItem("message_type", "sync");
		fault.setHeaderItem("message_id", "CL_fault");
		fault.setHeaderItem("reply_to_message_id", sent.getHeaderItem("message_id"));
		robot.send(fault);
		try {
			faulted.get(5, TimeUnit.SECONDS);
			fail("the robot answered with a fault");
		} catch (java.util.concurrent.ExecutionException e) {
			assertTrue(e.getCause() instanceof RSiException);
			assertTrue(e.getCause().getMessage().contains("motor jammed"));
		}
	}

	@Test
	public void commandExecuteRefusesABadCaptureTimeBeforeSending() throws Exception {
		AttachedFile f = new AttachedFile();
		// The capture time is in a different format, so execute must throw
		// IllegalArgumentException on the calling thread, and nothing may go down.
		f.set_capture_time("12/12/2026 10:00");
		AttachedFiles files = new AttachedFiles();
		files.add_attached_file(f);
		try {
			factory.getCommand_profile().execute(40, "dance", 1, files, new Events());
			fail("a bad capture_time was accepted");
		} catch (IllegalArgumentException expected) {
		}
		assertNull(robot.poll(0));
	}
}
