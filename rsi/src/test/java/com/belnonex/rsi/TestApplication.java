/*
 * Serves as the application the server loads: each profile getter builds a fresh anonymous profile
 * whose methods push a record onto the static calls queue and answer with a Ret_value whose detail
 * is the recorded name. Tests send a message through Robot, then call expect for the record, which
 * also hands them the tool objects the server passed in, so they can reply through those tools
 * later. Setting refused makes the matching getter return null, and ConnectionTest resets it in a
 * finally block. Because the queue is static, records left by earlier tests are dropped by expect
 * as it searches, not cleared up front.
 */
package com.belnonex.rsi;

import static org.junit.Assert.assertNotNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.belnonex.rsi.server.acceptor.base.AcceptorProfileFactoryBase;
import com.belnonex.rsi.server.acceptor.base.BasicProfileBase;
import com.belnonex.rsi.server.acceptor.base.CommandProfileBase;
import com.belnonex.rsi.server.acceptor.base.ContentsProfileBase;
import com.belnonex.rsi.server.acceptor.base.DataPushProfileBase;
import com.belnonex.rsi.server.acceptor.base.InformationProfileBase;
import com.belnonex.rsi.server.acceptor.base.MotionPatternProfileBase;
import com.belnonex.rsi.server.acceptor.base.MotionProfileBase;
import com.belnonex.rsi.server.acceptor.base.MultimediaProfileBase;
import com.belnonex.rsi.server.acceptor.base.TaskProfileBase;

import org.alvetra.v02.profile.acceptor.IBasic_profile;
import org.alvetra.v02.profile.acceptor.ICommand_profile;
import org.alvetra.v02.profile.acceptor.IContents_profile;
import org.alvetra.v02.profile.acceptor.IData_push_profile;
import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.acceptor.IInformation_profile;
import org.alvetra.v02.profile.acceptor.IMotionPattern_profile;
import org.alvetra.v02.profile.acceptor.IMotion_profile;
import org.alvetra.v02.profile.acceptor.IMultimedia_profile;
import org.alvetra.v02.profile.acceptor.IResultResponseTool;
import org.alvetra.v02.profile.acceptor.ITask_profile;
import org.alvetra.v02.profile.acceptor.IWorkerTool;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Detail_info;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.task.Robot_state;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service_hash;

/**
 * The service application the tests plug in (named in the test settings): every profile records
 * its calls and keeps the tools it is handed.
 */
public class TestApplication extends AcceptorProfileFactoryBase {

	/** Calls as "profile.method:args"; tests wait for the one they expect. */
	public static final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<Object[]>();
	/** A profile name (e.g. "Multimedia") whose getter returns null, as an application that does not offer it. */
	public static volatile String refused = null;

	/**
	 * Only detail is set; result and detail_code stay as a new Ret_value leaves them, which
	 * ConnectionTest reads as result 0.
	 */
	public static Ret_value ok(String detail) {
		Ret_value ret = new Ret_value();
		Detail_info di = new Detail_info();
		di.set_detail(detail);
		ret.set_detail_info(di);
		return ret;
	}

	/** Waits for the next call whose name starts with prefix and returns its arguments, name first. */
	public static Object[] expect(String prefix) throws InterruptedException {
		// One five-second deadline covers the whole search, so skipping many non-matching records
		// cannot stretch the wait.
		long end = System.currentTimeMillis() + 5000;
		// The loop ends when nothing arrives in the time left. Records already queued are still
		// taken past the deadline, and non-matching ones are dropped for good. Matching is by
		// prefix, so expect("Basic.open:robot-7") would also accept "Basic.open:robot-7:x".
		for (Object[] call; (call = calls.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;) {
			if (((String) call[0]).startsWith(prefix)) {
				return call;
			}
		}
		// assertNotNull on a literal null always fails, so a timeout becomes a test failure that
		// names the prefix; the return below is never reached.
		assertNotNull("no call " + prefix, null);
		return null;
	}

	/**
	 * Slot 0 holds the name and the later slots hold the arguments in order, so expect(...)[1] is
	 * the first argument, e.g. the IWorkerTool that Robot.startProfile returns.
	 */
	private static Ret_value record(String name, Object... args) {
		Object[] call = new Object[args.length + 1];
		call[0] = name;
		System.arraycopy(args, 0, call, 1, args.length);
		calls.add(call);
		return ok(name);
	}

	private static boolean offered(String name) {
		// Uses equals on the name, so a null refused offers every profile; names must match each
		// getter's literal, e.g. "Data_push", not "DataPush".
		return !name.equals(refused);
	}

	/**
	 * Not gated by offered, so refused never removes Basic; each call builds a new instance, as
	 * every getter here does.
	 */
	@Override
	public IBasic_profile getBasic_profile() {
		return new BasicProfileBase() {
			// Records both user and password; the one-argument open below records the user alone,
			// which is what certificate login produces (Basic.open:robot-7).
			public Ret_value open(String user, String password) {
				return record("Basic.open:" + user + ":" + password);
			}
			public Ret_value open(String user) {
				return record("Basic.open:" + user);
			}
			public Ret_value close(long conv_id) {
				return record("Basic.close:" + conv_id);
			}
		};
	}

	@Override
	public ITask_profile getTask_profile() {
		// A refused profile yields null in place of a profile object; ConnectionTest shows this
		// for Multimedia.
		return !offered("Task") ? null : new TaskProfileBase() {
			public Ret_value start_profile(long conv_id, IWorkerTool tool) {
				return record("Task.start_profile:" + conv_id, tool);
			}
			// ConnectionTest waits for "Task.end_profile:5" here after deleting the tunnel.
			public Ret_value end_profile(long conv_id, IWorkerTool tool) {
				return record("Task.end_profile:" + conv_id, tool);
			}
			public Ret_value sync_schedule(long conv_id, String start, String end, Schedule[] schedules) {
				// The (Object) cast keeps the Schedule array as one argument; without it, the
				// array would be spread over the varargs parameter.
				return record("Task.sync_schedule:" + start + ":" + end, (Object) schedules);
			}
			// The overloads that take a tool record under a ".async" name and answer "accepted",
			// so a test can tell which overload the server picked and can take the tool from slot
			// 2.
			public Ret_value sync_schedule(long conv_id, String start, String end, Schedule[] schedules, IDistributionTool tool) {
				record("Task.sync_schedule.async:" + start + ":" + end, schedules, tool);
				return ok("accepted");
			}
			public Ret_value sync_service(long conv_id, Service_hash hash) {
				return record("Task.sync_service", hash);
			}
			// Same split as sync_schedule: the hash sits in slot 1 and the tool in slot 2.
			public Ret_value sync_service(long conv_id, Service_hash hash, IDistributionTool tool) {
				record("Task.sync_service.async", hash, tool);
				return ok("accepted");
			}
			// Notifications return nothing, so the record is the only trace a test can wait for.
			public void notify_robot_state(long conv_id, Robot_state state) {
				record("Task.notify_robot_state", state);
			}
		};
	}

	@Override
	public IInformation_profile getInformation_profile() {
		return !offered("Information") ? null : new InformationProfileBase() {
			public Ret_value start_profile(long conv_id, IWorkerTool tool) {
				return record("Information.start_profile:" + conv_id, tool);
			}
			public Ret_value end_profile(long conv_id, IWorkerTool tool) {
				return record("Information.end_profile:" + conv_id, tool);
			}
			// The state appears in the name and the attached files sit in slot 1.
			public void notify_state(long conv_id, String state, AttachedFiles files) {
				record("Information.notify_state:" + state, files);
			}
		};
	}

	@Override
	public IContents_profile getContents_profile() {
		return !offered("Contents") ? null : new ContentsProfileBase() {
			public Ret_value start_profile(long conv_id, IWorkerTool tool) {
				return record("Contents.start_profile:" + conv_id, tool);
			}
			public Ret_value end_profile(long conv_id, IWorkerTool tool) {
				return record("Contents.end_profile:" + conv_id, tool);
			}
			// Account and password appear in the name, so expect can check the credentials the
			// server parsed.
			public Ret_value get_permission(long conv_id, String account, String password) {
				return record("Contents.get_permission:" + account + ":" + password);
			}
			// E.g. requirement_term "news" and contents_num 3 record
			// "Contents.get_contents:news:3", which ConnectionTest waits for.
			public Ret_value get_contents(long conv_id, String term, int num) {
				return record("Contents.get_contents:" + term + ":" + num);
			}
			public Ret_value get_requirement_term_list(long conv_id, String term, int num) {
				return record("Contents.get_requirement_term_list:" + term + ":" + num);
			}
			// Unlike the ".async" overloads, this returns the record's own Ret_value while still
			// keeping the distribution tool in slot 1.
			public Ret_value distribute_contents(long conv_id, String term, int num, int span, IDistributionTool tool) {
				return record("Contents.distribute_contents:" + term + ":" + num + ":" + span, tool);
			}
			// The distribution id to stop appears in the name; the tool sits in slot 1.
			public Ret_value stop_distribute_contents(long conv_id, long id, IDistributionTool tool) {
				return record("Contents.stop_distribute_contents:" + id, tool);
			}
		};
	}

	@Override
	public IData_push_profile getData_push_profile() {
		return !offered("Data_push") ? null : new DataPushProfileBase() {
			public Ret_value start_profile(long conv_id, IWorkerTool tool) {
				return record("Data_push.start_profile:" + conv_id, tool);
			}
			public Ret_value end_profile(long conv_id, IWorkerTool tool) {
				return record("Data_push.end_profile:" + conv_id, tool);
			}
			public Ret_value get_permission(long conv_id, String account, String password) {
				return record("Data_push.get_permission:" + account + ":" + password);
			}
			// metadatas appears in the name as given and the files sit in slot 1.
			public Ret_value push_data(long conv_id, String metadatas, AttachedFiles files) {
				return record("Data_push.push_data:" + metadatas, files);
			}
			// The result tool sits in slot 2, after the files.
			public Ret_value push_data(long conv_id, String metadatas, AttachedFiles files, IResultResponseTool tool) {
				record("Data_push.push_data.async:" + metadatas, files, tool);
				return ok("accepted");
			}
		};
	}

	@Override
	public ICommand_profile getCommand_profile() {
		return !offered("Command") ? null : new CommandProfileBase() {
			public Ret_value start_profile(long conv_id, IWorkerTool tool) {
				// The start and end methods of the last four profiles differ only in their prefix.
				return record("Command.start_profile:" + conv_id, tool);
			}
			public Ret_value end_profile(long conv_id, IWorkerTool tool) {
				return record("Command.end_profile:" + conv_id, tool);
			}
		};
	}

	@Override
	public IMotion_profile getMotion_profile() {
		return !offered("Motion") ? null : new MotionProfileBase() {
			public Ret_value start_profile(long conv_id, IWorkerTool tool) {
				return record("Motion.start_profile:" + conv_id, tool);
			}
			// LoginTest waits for "Motion.end_profile:21" here before Basic.close is recorded.
			public Ret_value end_profile(long conv_id, IWorkerTool tool) {
				return record("Motion.end_profile:" + conv_id, tool);
			}
		};
	}

	@Override
	public IMotionPattern_profile getMotionPattern_profile() {
		return !offered("Motion_pattern") ? null : new MotionPatternProfileBase() {
			public Ret_value start_profile(long conv_id, IWorkerTool tool) {
				return record("Motion_pattern.start_profile:" + conv_id, tool);
			}
			public Ret_value end_profile(long conv_id, IWorkerTool tool) {
				return record("Motion_pattern.end_profile:" + conv_id, tool);
			}
		};
	}

	@Override
	public IMultimedia_profile getMultimedia_profile() {
		// With refused set to "Multimedia", this returns null and the robot gets an rsi_fault
		// whose message names Multimedia_profile.
		return !offered("Multimedia") ? null : new MultimediaProfileBase() {
			public Ret_value start_profile(long conv_id, IWorkerTool tool) {
				return record("Multimedia.start_profile:" + conv_id, tool);
			}
			public Ret_value end_profile(long conv_id, IWorkerTool tool) {
				return record("Multimedia.end_profile:" + conv_id, tool);
			}
		};
	}
}
