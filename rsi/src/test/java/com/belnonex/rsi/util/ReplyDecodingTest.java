/*
 * Checks that a Ret_value written as an RSi element comes back the same after Robot.wire and a
 * read by RSiElementUtil. roundTrip runs that whole path for each case. The cases are a bare
 * result and code, two attached files with their bytes, and one Detail_info of each kind that
 * everyKind builds. Detail infos are compared by writing the original and the read-back value with
 * DetailInfoUtil and matching the text, instead of comparing the objects.
 */
package com.belnonex.rsi.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import com.belnonex.rsi.Robot;

import org.alvetra.v02.profile.common.AttachedFile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Detail_info;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.command.Exec_detail;
import org.alvetra.v02.profile.common.info.Get_info_result;
import org.alvetra.v02.profile.common.info.Robo_info;
import org.alvetra.v02.profile.common.info.User_info;
import org.alvetra.v02.profile.common.task.Event_handler;
import org.alvetra.v02.profile.common.task.Iterated_schedule;
import org.alvetra.v02.profile.common.task.Robot_state;
import org.alvetra.v02.profile.common.task.Schedule;
import org.alvetra.v02.profile.common.task.Service;
import org.alvetra.v02.profile.common.task.Service_hash;
import org.junit.Test;

/** A Ret_value written by RSiElementUtil and DetailInfoUtil reads back whole after crossing the wire. */
public class ReplyDecodingTest {

	private static Ret_value roundTrip(Ret_value ret) throws Exception {
		// Writes ret into an element, sends it through Robot.wire, and parses the result back into
		// a new Ret_value.
		return new RSiElementUtil(Robot.wire(new RSiElementUtil(ret).getRSiElement())).getRet_value();
	}

	@Test
	public void aRetValueWithoutDetailInfoReadsBack() throws Exception {
		Ret_value ret = new Ret_value();
		ret.set_result(1);
		ret.set_detail_code(9010110);
		Ret_value back = roundTrip(ret);
		assertEquals(1, back.get_result());
		assertEquals(9010110, back.get_detail_code());
		// With neither detail info nor files set, both must read back as null, not as empty
		// objects.
		assertNull(back.get_detail_info());
		assertNull(back.get_attached_files());
	}

	@Test
	public void attachedFilesReadBackWithNamesTypesTimesAndBytes() throws Exception {
		Ret_value ret = new Ret_value();
		// Two files are added one after the other, and the read-back count must be 2.
		for (int i = 0; i < 2; i++) {
			AttachedFile f = new AttachedFile();
			f.set_file_name("photo" + i + ".jpg");
			f.set_mime_type("image/jpeg");
			f.set_capture_time("2026-12-0" + (i + 1) + "T10:00:00");
			// The bytes include -1 and 0, so negative and zero bytes must survive the trip.
			f.set_byte_array(new byte[] { (byte) i, -1, 0, 42 });
			ret.set_attached_file(f);
		}
		// This type is set on the collection as a whole, apart from each file's own type.
		ret.get_attached_files().set_mime_type("image/jpeg");
		AttachedFiles back = roundTrip(ret).get_attached_files();
		assertEquals(2, back.get_file_count());
		assertEquals("image/jpeg", back.get_mime_type());
		for (int i = 0; i < 2; i++) {
			AttachedFile f = back.get_attached_file(i);
			assertEquals("photo" + i + ".jpg", f.get_file_name());
			assertEquals("image/jpeg", f.get_mime_type());
			assertEquals("2026-12-0" + (i + 1) + "T10:00:00", f.get_capture_time());
			assertArrayEquals(new byte[] { (byte) i, -1, 0, 42 }, f.get_byte_array());
		}
	}

	/**
	 * Fills the fields every repetition rule shares; callers vary the id and add the rule.
	 */
	private static Iterated_schedule iterated(long id) {
		Iterated_schedule s = new Iterated_schedule();
		s.set_iterated_schedule_id(id);
		s.set_operation(1);
		s.set_start_date("2026-01-01");
		s.set_end_date("2026-12-31");
		s.set_start_time("08:00:00");
		s.set_span("PT1H");
		s.set_service_id(3);
		s.set_priority(2);
		return s;
	}

	/** One Detail_info of each kind DetailInfoUtil writes. */
	private static List<Detail_info> everyKind() {
		List<Detail_info> kinds = new ArrayList<Detail_info>();
		Detail_info d = new Detail_info();
		d.set_detail("plain");
		kinds.add(d);
		d = new Detail_info();
		// A negative value outside int range, so the distribution id must be read as a long.
		d.set_distribution_id(-1234567890123L);
		kinds.add(d);
		d = new Detail_info();
		d.set_challenge("ab12");
		kinds.add(d);
		d = new Detail_info();
		Robo_info robo = new Robo_info();
		robo.set_robo_name("r1");
		robo.set_type_no("T-1");
		d.set_robo_info(robo);
		kinds.add(d);
		d = new Detail_info();
		Get_info_result result = new Get_info_result();
		result.setInfo_name("user_info");
		User_info user = new User_info();
		// Calls set_user_<field> by reflection with the field name plus "!", e.g.
		// set_user_tel("tel!"); a missing setter fails the test as an AssertionError.
		for (String f : new String[] { "name", "age", "sex", "address", "tel", "fax", "mail", "job" }) {
			try {
				User_info.class.getMethod("set_user_" + f, String.class).invoke(user, f + "!");
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		result.get_info_data().set_user_info(user);
		d.set_get_info_result(new Get_info_result[] { result });
		kinds.add(d);
		d = new Detail_info();
		Schedule sch = new Schedule();
		sch.set_schedule_id(4);
		sch.set_start_time("2026-12-12T10:00:00");
		sch.set_end_time("2026-12-12T11:00:00");
		sch.set_service_id(3);
		sch.set_iterated_schedule_id(9);
		sch.set_reserved(true);
		sch.set_state("waiting");
		sch.set_priority(5);
		// The same schedule is listed twice, so arrays of more than one must read back.
		d.set_schedule(new Schedule[] { sch, sch });
		kinds.add(d);
		// Five schedules, ids 1 to 5, one for each repetition rule: by day, by week, by month on a
		// day, by month on weeks, and by year.
		Iterated_schedule byDay = iterated(1), byWeek = iterated(2), byMonthDay = iterated(3), byMonthWeek = iterated(4), byYear = iterated(5);
		byDay.get_by_day().set_interval(2);
		byWeek.get_by_week().set_interval(1);
		byWeek.get_by_week().set_day_of_week("MON");
		byMonthDay.get_by_month().set_interval(1);
		byMonthDay.get_by_month().get_day_of_month().set_day_of_month("15");
		byMonthDay.get_by_month().get_day_of_month().set_last_day(true);
		byMonthWeek.get_by_month().set_interval(3);
		byMonthWeek.get_by_month().get_week_of_month().set_day_of_week("FRI");
		byMonthWeek.get_by_month().get_week_of_month().set_num_of_week(new int[] { 1, 3 });
		byYear.get_by_year().set_interval(1);
		byYear.get_by_year().set_date(new String[] { "01-01", "07-07" });
		// by_year takes last_day as a string, while by_month's day_of_month takes a boolean.
		byYear.get_by_year().set_last_day("false");
		d = new Detail_info();
		d.set_iterated_schedule(new Iterated_schedule[] { byDay, byWeek, byMonthDay, byMonthWeek, byYear });
		kinds.add(d);
		d = new Detail_info();
		Service service = new Service();
		service.set_service_id(3);
		service.set_name("cleaning");
		service.set_detail("kitchen");
		service.set_span("PT30M");
		d.set_service(new Service[] { service });
		kinds.add(d);
		d = new Detail_info();
		Service_hash hash = new Service_hash();
		hash.setHash_function("SHA-256");
		Service_hash.Service_info info = hash.new Service_info();
		info.setService_file("a.xml");
		info.setHash("00ff");
		hash.setService_info(new Service_hash.Service_info[] { info, info });
		d.set_service_hash(hash);
		kinds.add(d);
		d = new Detail_info();
		Robot_state state = new Robot_state();
		state.set_busy(true);
		state.set_service_id(3);
		state.set_state("running");
		state.set_detail("ok");
		d.set_robot_state(state);
		kinds.add(d);
		d = new Detail_info();
		Event_handler handler = new Event_handler();
		handler.set_handler_id(1);
		handler.set_operation(2);
		handler.set_event_id(3);
		handler.set_service_id(4);
		handler.set_priority(5);
		d.set_event_handler(new Event_handler[] { handler });
		kinds.add(d);
		d = new Detail_info();
		d.set_iterated_schedule_id(new long[] { 7, 8 });
		kinds.add(d);
		d = new Detail_info();
		d.set_schedule_id(new long[] { 5 });
		kinds.add(d);
		d = new Detail_info();
		// 3000000000 is above the int maximum, so service ids must be read as longs.
		d.set_service_id(new long[] { 3, 3000000000L });
		kinds.add(d);
		d = new Detail_info();
		Exec_detail exec = new Exec_detail();
		exec.set_exec_id("x1");
		exec.set_result("done");
		d.set_exec_detail(exec);
		kinds.add(d);
		return kinds;
	}

	@Test
	public void everyKindOfDetailInfoReadsBackToTheSameValues() throws Exception {
		for (Detail_info d : everyKind()) {
			Ret_value ret = new Ret_value();
			ret.set_detail_info(d);
			Detail_info back = roundTrip(ret).get_detail_info();
			// The text DetailInfoUtil writes for the original is the yardstick; the read-back
			// value must write the same text.
			String written = DetailInfoUtil.getDetailInfoElem(d).toString();
			assertEquals(written, DetailInfoUtil.getDetailInfoElem(back).toString());
		}
	}
}
