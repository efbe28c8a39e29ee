package com.pelvitec.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Server dates. The server sends either the JSON form "/Date(<milliseconds>)/" or a text date
 * ("yyyy-MM-dd HH:mm:ss", "yyyy/M/d H:mm:ss", or what the app itself sent, e.g. "yyyy年MM月dd日 HH:mm").
 */
public class DateUtils {

	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm",
			"yyyy/MM/dd HH:mm", "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd", "yyyy/MM/dd", "yyyy年MM月dd日", "yyyy-MM" };

	/** Any server date as "yyyy-MM-dd HH:mm:ss" (the text is returned as it is when it is no date). */
	public static String getSqlDate2JavaDate(String date) {
		Date d = parse(date);
		return d == null ? date : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(d);
	}

	/** Start or end of an activity: "MM月dd日 HH:mm". */
	public static String getFormatDate(String date) {
		Date d = parse(date);
		return d == null ? date : new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(d);
	}

	public static String getHour(String date) {
		return field(date, Calendar.HOUR_OF_DAY, 0);
	}

	public static String getMinute(String date) {
		return field(date, Calendar.MINUTE, 0);
	}

	public static String getMonth(String date) {
		return field(date, Calendar.MONTH, 1);
	}

	public static String getDay(String date) {
		return field(date, Calendar.DAY_OF_MONTH, 0);
	}

	private static String field(String date, int field, int add) {
		Date d = parse(date);
		if (d == null) {
			return "0";
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return String.valueOf(c.get(field) + add);
	}

	/** Reads a server date; null when the text is none of the known forms. */
	static Date parse(String date) {
		if (date == null) {
			return null;
		}
		String s = date.trim();
		int i = s.indexOf("Date(");
		if (i >= 0) {
			int start = i + 5;
			int end = start;
			if (end < s.length() && s.charAt(end) == '-') {
				end++;
			}
			while (end < s.length() && Character.isDigit(s.charAt(end))) {
				end++;
			}
			try {
				return new Date(Long.parseLong(s.substring(start, end)));
			} catch (NumberFormatException e) {
				return null;
			}
		}
		for (String p : PATTERNS) {
			ParsePosition pos = new ParsePosition(0);
			Date d = new SimpleDateFormat(p, Locale.CHINA).parse(s, pos);
			if (d != null && pos.getIndex() == s.length()) {
				return d;
			}
		}
		return null;
	}
}
