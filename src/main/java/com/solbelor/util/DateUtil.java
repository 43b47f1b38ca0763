package com.solbelor.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DateUtil {

	public static String getSearchableTime(long millisecond) {
		List<String> timeList = getSearchableTimeList(millisecond);
		return StringUtil.joinString("\n", timeList);
	}

	public static List<String> getSearchableTimeList(long millisecond) {
		SimpleDateFormat format = new SimpleDateFormat();
		List<String> timeList = new LinkedList<String>();
		timeList.add(getYearMonthDay(millisecond, format, "yyyy-MM-dd HH:mm"));
		timeList.add(getYearMonthDay(millisecond, format, "yyyy/MM/dd KK:mm a"));
		timeList.add(getYearMonthDay(millisecond, format, "d MMMMM yyyy"));
		return timeList;
	}

	private static String getYearMonthDay(long millisecond,
			SimpleDateFormat format, String pattern) {
		format.applyPattern(pattern);
		return format.format(new Date(millisecond));
	}

	public static String getStandardTimeNoYear(long millisecond) {
		SimpleDateFormat format = new SimpleDateFormat();
		return getYearMonthDay(millisecond, format, "MM-dd HH:mm");
	}

	public static String format(long time, String format) {
		DateFormat f = new SimpleDateFormat(format);
		return f.format(new Date(time));
	}

	public static String getDefaultFormat(long time, boolean format24) {
		String format;

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		int thisYear = calendar.get(Calendar.YEAR);

		calendar.setTimeInMillis(time);
		int year = calendar.get(Calendar.YEAR);

		if (format24)
		{
			if (year == thisYear)
				format = "MM-dd HH:mm";
			else
				format = "MM-dd-yyyy HH:mm";
		}
		else
		{
			if (year == thisYear)
				format = "MM-dd hh:mm a";
			else
				format = "MM-dd-yyyy hh:mm a";
		}
		
		DateFormat f = new SimpleDateFormat(format);
		return f.format(new Date(time));
	}

	public static String formatTimeStampString(Context context, long when) {
		return formatTimeStampString(context, when, false);
	}

	public static String formatTimeStampString(Context context, long when,
			boolean fullFormat) {
		Time then = new Time();
		then.set(when);
		Time now = new Time();
		now.setToNow();

		// Basic settings for formatDateTime() we want for all cases.
		int format_flags = DateUtils.FORMAT_NO_NOON_MIDNIGHT
				| DateUtils.FORMAT_ABBREV_ALL
				| DateUtils.FORMAT_CAP_AMPM;

		// If the message is from a different year, show the date and year.
		if (then.year != now.year) {
			format_flags |= DateUtils.FORMAT_SHOW_YEAR
					| DateUtils.FORMAT_SHOW_DATE;
		} else if (then.yearDay != now.yearDay) {
			// If it is from a different day than today, show only the date.
			format_flags |= DateUtils.FORMAT_SHOW_DATE;
		} else {
			// Otherwise, if the message is from today, show the time.
			format_flags |= DateUtils.FORMAT_SHOW_TIME;
		}

		// If the caller has asked for full details, make sure to show the date
		// and time no matter what we've determined above (but still make
		// showing
		// the year only happen if it is a different year from today).
		if (fullFormat) {
			format_flags |= (DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
		}

		return DateUtils.formatDateTime(context, when, format_flags);
	}

}
