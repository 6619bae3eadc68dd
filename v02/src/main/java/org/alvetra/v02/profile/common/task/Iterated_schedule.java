/*
 * Describes a repeating service run. The outer fields give the service, operation, priority, date
 * range, start time and span, and four nested rule objects hold day, week, month and year
 * repetition. Each rule starts with interval Integer.MIN_VALUE as its unset mark. The outer object
 * creates all four rules up front and offers only getters for them, so callers fill in a rule by
 * calling its setters in place.
 */
package org.alvetra.v02.profile.common.task;

/**
 * 繰り返しスケジュールです。繰り返しの種類は by_day, by_week, by_month, by_year のうち interval を設定した一つです。
 */
public class Iterated_schedule {

	private long iterated_schedule_id;
	private int operation;
	/**
	 * Dates, time and span are plain strings, and nothing here checks their format or that
	 * start_date comes before end_date.
	 */
	private String start_date;
	private String end_date;
	private String start_time;
	private String span;
	private long service_id;
	private int priority;

	public long get_iterated_schedule_id() {
		return iterated_schedule_id;
	}

	public void set_iterated_schedule_id(long iterated_schedule_id) {
		this.iterated_schedule_id = iterated_schedule_id;
	}

	public int get_operation() {
		return operation;
	}

	public void set_operation(int operation) {
		this.operation = operation;
	}

	public String get_start_date() {
		return start_date;
	}

	public void set_start_date(String start_date) {
		this.start_date = start_date;
	}

	public String get_end_date() {
		return end_date;
	}

	public void set_end_date(String end_date) {
		this.end_date = end_date;
	}

	public String get_start_time() {
		return start_time;
	}

	public void set_start_time(String start_time) {
		this.start_time = start_time;
	}

	public String get_span() {
		return span;
	}

	public void set_span(String span) {
		this.span = span;
	}

	public long get_service_id() {
		return service_id;
	}

	public void set_service_id(long service_id) {
		this.service_id = service_id;
	}

	public int get_priority() {
		return priority;
	}

	public void set_priority(int priority) {
		this.priority = priority;
	}

	/**
	 * 日単位の繰り返しです。interval が Integer.MIN_VALUE の間は未設定です。
	 */
	public static class By_day {
		/**
		 * Because Integer.MIN_VALUE is the unset mark, a test such as interval !=
		 * Integer.MIN_VALUE tells whether this rule was chosen. Any other value a caller sets,
		 * including 0 or a negative number, is kept as is and counts as set.
		 */
		private int interval = Integer.MIN_VALUE;

		public int get_interval() {
			return interval;
		}

		public void set_interval(int interval) {
			this.interval = interval;
		}

	}

	/**
	 * 週単位の繰り返しです。
	 */
	public static class By_week {
		private int interval = Integer.MIN_VALUE;

		public int get_interval() {
			return interval;
		}

		public void set_interval(int interval) {
			this.interval = interval;
		}

		/**
		 * The weekday is free text and is not checked against a fixed set of names.
		 */
		private String day_of_week;

		public String get_day_of_week() {
			return day_of_week;
		}

		public void set_day_of_week(String day_of_week) {
			this.day_of_week = day_of_week;
		}
	}

	/**
	 * 月の何日目かの指定です。
	 */
	public static class Day_of_month {
		private String day_of_month;
		private boolean last_day;

		public String get_day_of_month() {
			return day_of_month;
		}

		public void set_day_of_month(String day_of_month) {
			this.day_of_month = day_of_month;
		}

		public boolean get_last_day() {
			return last_day;
		}

		public void set_last_day(boolean last_day) {
			this.last_day = last_day;
		}
	}

	/**
	 * 月の第何週の何曜日かの指定です。
	 */
	public static class Week_of_month {
		private String day_of_week;
		/**
		 * The setter keeps the caller's array itself, so later changes to that array show up here
		 * too; null is accepted.
		 */
		private int[] num_of_week;

		public String get_day_of_week() {
			return day_of_week;
		}

		public void set_day_of_week(String day_of_week) {
			this.day_of_week = day_of_week;
		}

		public int[] get_num_of_week() {
			return num_of_week;
		}

		public void set_num_of_week(int[] num_of_week) {
			this.num_of_week = num_of_week;
		}
	}

	/**
	 * 月単位の繰り返しです。day_of_month が null の場合は week_of_month を使います。
	 */
	public static class By_month {
		private int interval = Integer.MIN_VALUE;

		public int get_interval() {
			return interval;
		}

		public void set_interval(int interval) {
			this.interval = interval;
		}

		/**
		 * Both sub-objects are built here and have no setters, so their getters never return null
		 * and callers change them in place.
		 */
		private Day_of_month day_of_month = new Day_of_month();
		private Week_of_month week_of_month = new Week_of_month();

		public Day_of_month get_day_of_month() {
			return day_of_month;
		}

		public Week_of_month get_week_of_month() {
			return week_of_month;
		}
	}

	/**
	 * 年単位の繰り返しです。
	 */
	public static class By_year {
		private int interval = Integer.MIN_VALUE;

		public int get_interval() {
			return interval;
		}

		public void set_interval(int interval) {
			this.interval = interval;
		}

		/**
		 * The date array is stored by reference, as num_of_week is. last_day here is a String,
		 * unlike the boolean in Day_of_month.
		 */
		private String[] date;
		private String last_day;

		public String[] get_date() {
			return date;
		}

		public void set_date(String[] date) {
			this.date = date;
		}

		public String get_last_day() {
			return last_day;
		}

		public void set_last_day(String last_day) {
			this.last_day = last_day;
		}
	}

	/**
	 * Each rule object lives as long as this schedule and is shared with every caller of its
	 * getter, so a change made through one caller is seen by all.
	 */
	private By_day by_day = new By_day();
	private By_week by_week = new By_week();
	private By_month by_month = new By_month();
	private By_year by_year = new By_year();

	public By_day get_by_day() {
		return by_day;
	}

	public By_week get_by_week() {
		return by_week;
	}

	public By_month get_by_month() {
		return by_month;
	}

	public By_year get_by_year() {
		return by_year;
	}

}
