/*
 * Plays the robot against the service application to check profile sessions and the traffic that
 * follows them. The tests cover start and end of each profile, workers run by the tool, task
 * calls, notifications, content distributions and data pushes. Each test builds a fresh Robot and
 * sends requests as the robot. TestApplication.expect checks which application handler ran and
 * with what arguments, and robot.down or poll checks what was sent back. Calls that wait for the
 * robot's answer run on a shared pool, so the test thread can read them and reply. Worker and
 * distribution tests also check the background threads the tools start and the final message a
 * distribution must send.
 */
package com.belnonex.rsi.server.callback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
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
import com.belnonex.rsi.util.DetailCodeManager;
import com.belnonex.rsi.util.RESULT;
import com.belnonex.rsi.util.RSiElementUtil;

import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.acceptor.IDistributor;
import org.alvetra.v02.profile.acceptor.IResultResponseTool;
import org.alvetra.v02.profile.acceptor.IWorker;
import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.task.Robot_state;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service_hash;
import org.alvetra.v02.profile.invoker.InvokerProfileFactory;
import org.junit.AfterClass;
import org.junit.Test;

/** Profile sessions and the robot's calls to the service application. */
public class ProfileSessionTest {

	/**
	 * Calls from the application block until the robot replies, so they run here while the test
	 * thread stays free to take the message with down and answer it; a cached pool gives each
	 * pending call its own thread.
	 */
	private static final ExecutorService pool = Executors.newCachedThreadPool();

	@AfterClass
	public static void stopPool() {
		// shutdownNow interrupts any call still waiting for a reply, so a failing test leaves no
		// pool threads behind.
		pool.shutdownNow();
	}

	/** Profile name and the profile part of its detail codes. */
	private static final Object[][] PROFILES = { { "Task", 9000000L }, { "Information", 4000000L }, { "Contents", 8000000L },
			{ "Data_push", 11000000L }, { "Command", 10000000L }, { "Motion", 6000000L }, { "Motion_pattern", 7000000L },
			{ "Multimedia", 5000000L } };

	/** One call of each profile from the application into the robot. */
	static Callable<Ret_value> callInto(String profile, InvokerProfileFactory f, long conv_id) {
		// Each case returns a lazy Callable so the caller picks where it runs: on the pool, where
		// it waits for the robot, or inline, where it is expected to throw; any name not listed
		// falls through to the Multimedia call.
		switch (profile) {
		case "Task":
			return () -> f.getTask_profile().get_base_list(conv_id);
		case "Information":
			return () -> f.getInformation_profile().get_robo_info(conv_id);
		case "Contents":
			return () -> f.getContents_profile().get_contents(conv_id, "news", 1);
		case "Data_push":
			return () -> f.getData_push_profile().push_data(conv_id, "meta", null);
		case "Command":
			return () -> f.getCommand_profile().suspend(conv_id);
		case "Motion":
			return () -> f.getMotion_profile().get_motion_info(conv_id, "speed");
		case "Motion_pattern":
			return () -> f.getMotionPattern_profile().motion_by_pattern(conv_id, 3);
		default:
			return () -> f.getMultimedia_profile().get_camera_info(conv_id, "front");
		}
	}

	/**
	 * In every caller here, code is the same value as the last DC argument of detailCode, e.g.
	 * DC(base, 20000L, 110L) with 110L, so the detail text is matched to the code's own message.
	 */
	private static void assertError(Ret_value ret, long detailCode, long code) {
		assertEquals(RESULT.ERROR.getResult(), ret.get_result());
		assertEquals(detailCode, ret.get_detail_code());
		assertEquals(DetailCodeManager.MSG(code), ret.get_detail_info().get_detail());
	}

	@Test
	public void startAndEndProfileHandAWorkerToolAndGateTheCallsIntoTheRobot() throws Exception {
		Robot robot = new Robot();
		// All eight profiles go through the whole open, call, close cycle on one Robot, in
		// PROFILES order.
		for (Object[] p : PROFILES) {
			String name = (String) p[0];
			long base = (Long) p[1];
			// Before the profile is started, end_profile must answer the error built from the
			// profile's base with 20000 and 110, e.g. DC(9000000, 20000, 110) for Task.
			assertError(robot.getRet(name, "end_profile"), DetailCodeManager.DC(base, 20000L, 110L), 110L);
			// The tool handed to the application at start carries the conv_id the robot sent, here
			// 30.
			WorkerTool tool = (WorkerTool) robot.startProfile(name, 30);
			assertEquals(30, tool.getConv_id());
			// Asking start_profile again while the profile is open must give the error built with
			// 10000 and 100.
			assertError(robot.getRet(name, "start_profile"), DetailCodeManager.DC(base, 10000L, 100L), 100L);

			// The call waits for the robot's reply, so it goes on the pool while this thread takes
			// the sent message off and answers it.
			Future<Ret_value> call = pool.submit(callInto(name, tool.getProfileFactory(), 30));
			RSiElementUtil sent = robot.down();
			// The call must go out in Robot.NS followed by the profile name and "_profile", e.g.
			// "Task_profile".
			assertEquals(Robot.NS + name + "_profile", sent.getOperationNamespace());
			robot.reply(sent, TestApplication.ok("from robot"), "sync", true);
			// The five-second bound makes a lost reply fail the test instead of hanging it.
			assertEquals("from robot", call.get(5, TimeUnit.SECONDS).get_detail_info().get_detail());

			robot.send(name, "end_profile", "sync", "conv_id", "30");
			// end_profile must reach the application keyed by conv_id 30 and hand back the very
			// tool given at start, as element 1.
			assertSame(tool, TestApplication.expect(name + ".end_profile:30")[1]);
			// Only the end_profile reply is consumed here; its content is not checked.
			robot.down();
			// Once the profile has ended, the same factory must throw RSiException inline, and
			// poll(0) must find that nothing went down to the robot.
			try {
				callInto(name, tool.getProfileFactory(), 30).call();
				fail(name + " is still allowed after end_profile");
			} catch (RSiException e) {
				assertNull(robot.poll(0));
			}
		}
	}

	@Test
	public void theWorkerRunsOnItsOwnThreadUntilExecuteEndsOrItIsStopped() throws Exception {
		Robot robot = new Robot();
		WorkerTool tool = (WorkerTool) robot.startProfile("Command", 31);
		// startWorker before any worker has been set must throw RSiException.
		try {
			tool.startWorker();
			fail("started without a worker");
		} catch (RSiException expected) {
		}
		// The worker's callbacks run on another thread, so steps are handed over through a queue
		// and read with a timeout.
		final BlockingQueue<String> steps = new LinkedBlockingQueue<String>();
		// A one-element array lets the anonymous worker change the count.
		final int[] runs = { 0 };
		tool.setWoker(new IWorker() {
			public boolean initialize() {
				// Records whether initialize runs on a thread other than the one that built the
				// worker; the test expects true.
				steps.add("initialize:" + (Thread.currentThread() != caller));
				return true;
			}
			public boolean execute() {
				// Returns true on runs 1 and 2 and false on run 3, so the loop ends after three
				// executes and exit then records 3.
				return ++runs[0] < 3;
			}
			public void exit() {
				steps.add("exit:" + runs[0]);
			}
			public void terminate() {
				steps.add("terminate");
			}
			// The field is set while the anonymous worker is built on the test thread, so it holds
			// that thread before any callback runs.
			private final Thread caller = Thread.currentThread();
		});
		tool.startWorker();
		assertEquals("initialize:true", steps.poll(5, TimeUnit.SECONDS));
		// The next step after initialize must be exit with three runs counted.
		assertEquals("exit:3", steps.poll(5, TimeUnit.SECONDS));

		final BlockingQueue<String> stopped = new LinkedBlockingQueue<String>();
		// A second worker, under Motion on conv_id 31, that never ends by itself and can only be
		// stopped.
		tool = (WorkerTool) robot.startProfile("Motion", 31);
		tool.setWoker(new IWorker() {
			public boolean initialize() {
				return true;
			}
			public boolean execute() {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					// Restores the interrupt flag, so an interrupt that arrives during the sleep
					// stays visible after execute returns.
					Thread.currentThread().interrupt();
				}
				return true;
			}
			public void exit() {
				stopped.add("exit");
			}
			public void terminate() {
				stopped.add("terminate");
			}
		});
		tool.startWorker();
		// Lets the loop run several 20 ms executes before the stop.
		Thread.sleep(100);
		tool.stopWorker();
		// A set accepts exit and terminate in either order, as long as both arrive within five
		// seconds each.
		Set<String> ends = new HashSet<String>();
		ends.add(stopped.poll(5, TimeUnit.SECONDS));
		ends.add(stopped.poll(5, TimeUnit.SECONDS));
		assertEquals(new HashSet<String>(Arrays.asList("terminate", "exit")), ends);
	}

	@Test
	public void taskCallsReachTheApplicationAndAsyncResultsComeBackLater() throws Exception {
		Robot robot = new Robot();
		Schedule s = new Schedule();
		s.set_schedule_id(11);
		s.set_start_time("2026-12-12T09:00:00");
		s.set_end_time("2026-12-12T10:00:00");
		s.set_service_id(4);
		s.set_state("waiting");
		s.set_priority(2);
		// The same two-schedule sync_schedule request is sent once as sync and once as async.
		for (String type : new String[] { "sync", "async" }) {
			RSiElementUtil sync = Robot.request("Task", "sync_schedule", type, "conv_id", "1", "start_time", "2026-12-01T00:00:00", "end_time", "2026-12-31T00:00:00");
			// The same Schedule is added twice, so the application must receive an array of length
			// 2.
			sync.getOperationElem().addChild(RSiElementUtil.getScheduleElement(s));
			sync.getOperationElem().addChild(RSiElementUtil.getScheduleElement(s));
			String id = robot.send(sync);
			// The key ends with the request's start and end times; the async form adds ".async"
			// after the operation name, and there element 2 is the tool used to answer later.
			Object[] call = TestApplication.expect("Task.sync_schedule" + (type.equals("async") ? ".async" : "") + ":2026-12-01T00:00:00:2026-12-31T00:00:00");
			Schedule[] got = (Schedule[]) call[1];
			assertEquals(2, got.length);
			assertEquals(11, got[1].get_schedule_id());
			assertEquals("2026-12-12T10:00:00", got[1].get_end_time());
			// The first reply carries the same message_type as the request.
			assertEquals(type, robot.down().getHeaderItem("message_type"));
			if (type.equals("async")) {
				((IDistributionTool) call[2]).returnValue(TestApplication.ok("scheduled"), true);
				RSiElementUtil later = robot.down();
				assertEquals("distribute", later.getHeaderItem("message_type"));
				assertEquals(id, later.getHeaderItem("reply_to_message_id"));
				assertEquals("1", later.getHeaderItem("last_reply"));
				assertEquals("scheduled", later.getRet_value().get_detail_info().get_detail());
			}
		}

		Service_hash hash = new Service_hash();
		hash.setHash_function("MD5");
		Service_hash.Service_info info = hash.new Service_info();
		info.setService_file("svc.xml");
		info.setHash("abcd");
		hash.setService_info(new Service_hash.Service_info[] { info });
		RSiElementUtil syncService = Robot.request("Task", "sync_service", "sync", "conv_id", "1");
		syncService.getOperationElem().addChild(RSiElementUtil.getServiceHashElement(hash));
		robot.send(syncService);
		// sync_service hands the decoded Service_hash to the application as element 1.
		Service_hash got = (Service_hash) TestApplication.expect("Task.sync_service")[1];
		assertEquals("MD5", got.getHash_function());
		assertEquals("abcd", got.getService_info()[0].getHash());
		// Consumes the sync reply so the later poll sees only what notify causes.
		robot.down();

		Robot_state state = new Robot_state();
		state.set_busy(true);
		state.set_service_id(4);
		state.set_state("moving");
		state.set_detail("to kitchen");
		RSiElementUtil notify = Robot.request("Task", "notify_robot_state", "notify", "conv_id", "1");
		notify.getOperationElem().addChild(RSiElementUtil.getRobot_stateElement(state));
		robot.send(notify);
		Robot_state gotState = (Robot_state) TestApplication.expect("Task.notify_robot_state")[1];
		assertTrue(gotState.is_busy());
		assertEquals("to kitchen", gotState.get_detail());
		// A notify-type request must get no reply at all.
		assertNull(robot.poll(1));
	}

	/**
	 * One attached file with a name, a type, a capture time and three bytes; assertFiles checks
	 * the same values on the first file received.
	 */
	private static AttachedFiles files() {
		AttachedFile f = new AttachedFile();
		f.set_file_name("map.png");
		f.set_mime_type("image/png");
		f.set_capture_time("2026-12-12T08:00:00");
		f.set_byte_array(new byte[] { 1, 2, 3 });
		AttachedFiles files = new AttachedFiles();
		files.add_attached_file(f);
		return files;
	}

	private static void assertFiles(AttachedFiles got) {
		AttachedFile f = got.get_attached_file(0);
		assertEquals("map.png", f.get_file_name());
		assertEquals("image/png", f.get_mime_type());
		assertEquals("2026-12-12T08:00:00", f.get_capture_time());
		assertArrayEquals(new byte[] { 1, 2, 3 }, f.get_byte_array());
	}

	@Test
	public void informationNotifyStatePassesStateAndFiles() throws Exception {
		Robot robot = new Robot();
		// The state value travels as a parameter and ends up in the key; the files are set as the
		// operation's parameter.
		RSiElementUtil notify = Robot.request("Information", "notify_state", "notify", "conv_id", "1", "state", "charging");
		notify.setOperationParam(files());
		robot.send(notify);
		assertFiles((AttachedFiles) TestApplication.expect("Information.notify_state:charging")[1]);
		// As a notify, notify_state must get no reply.
		assertNull(robot.poll(1));
	}

	@Test
	public void contentsDistributionRunsUntilStoppedByItsId() throws Exception {
		Robot robot = new Robot();
		RSiElementUtil permission = Robot.request("Contents", "get_permission", "sync", "conv_id", "1", "password", "pw");
		// An empty account element is added by hand, so the key holds an empty field before the
		// password: "get_permission::pw".
		permission.getOperationElem().addChild(permission.getOperationElem().getOMFactory().createOMElement("account", permission.getOperationElem().getNamespace()));
		robot.send(permission);
		TestApplication.expect("Contents.get_permission::pw");
		robot.down();
		robot.send("Contents", "get_requirement_term_list", "sync", "conv_id", "1", "requirement_term", "weather", "num_of_requirement_terms", "4");
		TestApplication.expect("Contents.get_requirement_term_list:weather:4");
		robot.down();

		// An async distribution of two items every 50; the returned id is the one the distribute
		// messages must reply to.
		String id = robot.send("Contents", "distribute_contents", "async", "conv_id", "1", "requirement_term", "weather", "contents_num", "2", "span", "50");
		IDistributionTool tool = (IDistributionTool) TestApplication.expect("Contents.distribute_contents:weather:2:50")[1];
		// The first reply carries the distribution_id, which is needed to stop this distribution
		// later.
		long distribution_id = robot.down().getRet_value().get_detail_info().get_distribution_id();
		final int[] n = { 0 };
		tool.setDistributor(new IDistributor() {
			public Ret_value doProcess() {
				return TestApplication.ok("item" + n[0]++);
			}
			public void terminate() {
			}
		});
		// The distributor must be set before the start; each doProcess result must come down as a
		// distribute message tied to the request: item0, then item1.
		tool.startDistribution();
		for (int i = 0; i < 2; i++) {
			RSiElementUtil item = robot.down();
			assertEquals("distribute", item.getHeaderItem("message_type"));
			assertEquals(id, item.getHeaderItem("reply_to_message_id"));
			assertEquals("item" + i, item.getRet_value().get_detail_info().get_detail());
		}

		// A distribution_id that matches no running distribution must answer the error built from
		// 8000000, 240000 and 190.
		robot.send("Contents", "stop_distribute_contents", "sync", "conv_id", "1", "distribution_id", "12345");
		assertError(robot.down().getRet_value(), DetailCodeManager.DC(8000000L, 240000L, 190L), 190L);
		// The real id must reach the application's stop handler and end with one last distribute
		// message.
		robot.send("Contents", "stop_distribute_contents", "sync", "conv_id", "1", "distribution_id", Long.toString(distribution_id));
		TestApplication.expect("Contents.stop_distribute_contents:" + distribution_id);
		assertLastDistribution(robot);
		// The distribution thread must be gone once its last message has been sent.
		assertTrue(!tool.isAlive());
	}

	/** Takes what comes down until a distribute message with last_reply 1; nothing follows it. */
	private static void assertLastDistribution(Robot robot) throws Exception {
		// Records message_type plus last_reply for each message, e.g. "distribute0", so a failure
		// shows what came down.
		List<String> seen = new ArrayList<String>();
		// Stops after 100 messages or when poll(2) finds nothing, so a distribution that runs on
		// or never marks its last reply fails instead of hanging.
		for (RSiElementUtil m; seen.size() < 100 && (m = robot.poll(2)) != null;) {
			seen.add(m.getHeaderItem("message_type") + m.getHeaderItem("last_reply"));
			if (m.getHeaderItem("message_type").equals("distribute") && m.getHeaderItem("last_reply").equals("1")) {
				// The wait gives any message sent after the last one time to arrive, so poll(0)
				// would catch it.
				Thread.sleep(200);
				assertNull(robot.poll(0));
				return;
			}
		}
		fail("no last distribute message: " + seen);
	}

	/** Asks for a distribution every 20 ms and starts it with a distributor of empty results. */
	private static IDistributionTool startDistribution(Robot robot, String conv_id) throws Exception {
		robot.send("Contents", "distribute_contents", "async", "conv_id", conv_id, "requirement_term", "t", "contents_num", "1", "span", "20");
		IDistributionTool tool = (IDistributionTool) TestApplication.expect("Contents.distribute_contents:t:1:20")[1];
		// Consumes the first async reply so that only distribute messages follow.
		robot.down();
		tool.setDistributor(new IDistributor() {
			public Ret_value doProcess() {
				return new Ret_value();
			}
			public void terminate() {
			}
		});
		tool.startDistribution();
		return tool;
	}

	@Test
	public void aDistributionStoppedAsItStartsSendsOneLastMessage() throws Exception {
		Robot robot = new Robot();
		// Stopping right after the start must still produce a last distribute message.
		startDistribution(robot, "3").stopDistribute();
		assertLastDistribution(robot);
	}

	@Test
	public void closeStopsRunningDistributionsAndEndsStartedProfiles() throws Exception {
		Robot robot = new Robot();
		// Contents is started on conv_id 2, the same conversation the distribution then runs on.
		robot.startProfile("Contents", 2);
		startDistribution(robot, "2");
		// At least one distribute message must come down before close is sent.
		assertEquals("distribute", robot.down().getHeaderItem("message_type"));
		// Closing conv_id 2 must reach the application as end_profile for Contents and as Basic
		// close, and the running distribution must send its last message.
		robot.send("Basic", "close", "sync", "conv_id", "2");
		TestApplication.expect("Contents.end_profile:2");
		TestApplication.expect("Basic.close:2");
		assertLastDistribution(robot);
	}

	@Test
	public void dataPushSyncCallsThePlainOverloadAndAsyncAnswersThroughTheTool() throws Exception {
		Robot robot = new Robot();
		robot.send("Data_push", "get_permission", "sync", "conv_id", "1", "account", "acc", "password", "pw");
		TestApplication.expect("Data_push.get_permission:acc:pw");
		robot.down();
		RSiElementUtil push = Robot.request("Data_push", "push_data", "sync", "conv_id", "1", "metadatas", "m1");
		push.setOperationParam(files());
		robot.send(push);
		// The sync push_data reaches the application with the metadatas value in the key and the
		// files as element 1.
		assertFiles((AttachedFiles) TestApplication.expect("Data_push.push_data:m1")[1]);
		// The sync reply's detail text must equal that same key.
		assertEquals("Data_push.push_data:m1", robot.down().getRet_value().get_detail_info().get_detail());

		String id = robot.send("Data_push", "push_data", "async", "conv_id", "1", "metadatas", "m2");
		// The async push_data gives the application a response tool as element 2.
		IResultResponseTool tool = (IResultResponseTool) TestApplication.expect("Data_push.push_data.async:m2")[2];
		assertEquals("async", robot.down().getHeaderItem("message_type"));
		// An answer through the tool, given without a last flag, must still come down tied to the
		// request id with last_reply "1".
		tool.returnValue(TestApplication.ok("pushed"));
		RSiElementUtil result = robot.down();
		assertEquals(id, result.getHeaderItem("reply_to_message_id"));
		assertEquals("1", result.getHeaderItem("last_reply"));
		assertEquals("pushed", result.getRet_value().get_detail_info().get_detail());
	}
}
