/*
 * Checks TimesUtils' string-based date helpers. These split a timestamp into zero-padded parts,
 * reformat it, look up the weekday, compare dates written in different patterns, measure a gap in
 * a chosen unit, and move a date by months or to a weekday. The second test feeds text that does
 * not match its pattern. It expects each helper's failure value: the string ERROR, the ERROR
 * compare type, or null.
 */
package com.altavo.utils.Library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * L3: formatting, parsing, comparison and arithmetic on dates.
 */
@RunWith(RobolectricTestRunner.class)
public class TimesUtilsTest {

	/**
	 * The helpers with no pattern argument are fed text in this same shape.
	 */
	private static final String FULL = "yyyy-MM-dd HH:mm:ss";

	@Test
	public void datesAreFormattedComparedAndMoved() {
		// Each part stays a string with its leading zero, so the month is 05, not 5.
		TimesUtils.ROW_DATE row = TimesUtils.parseRowDate("2024-05-07 08:09:03", FULL);
		assertEquals("2024", row.YEAR);
		assertEquals("05", row.MONTH);
		assertEquals("07", row.DAY);
		assertEquals("08", row.HOUR);
		assertEquals("09", row.MINUTE);
		assertEquals("03", row.SECOND);

		assertEquals("2024.05.15", TimesUtils.changePatternString("2024-05-15 12:34:56", FULL, "yyyy.MM.dd"));
		// The weekday comes back as its Korean one-letter name, and 2024-05-15 is a Wednesday.
		assertEquals("수", TimesUtils.getDateDayToString("2024-05-15", "yyyy-MM-dd"));
		// The date-only value parses as midnight. So 2024-05-15 00:00:00 is later than 2024-05-14
		// 23:59:59 by one second, even though the two use different patterns.
		assertEquals(TimesUtils.RETURN_COMPARE_TYPE.LARGE_THAN_DATE02,
				TimesUtils.dateCompare("2024-05-15", "yyyy-MM-dd", "2024-05-14 23:59:59", FULL));
		// The times are 90 seconds apart, which counted in minutes is 1.5. A delta of 0 demands
		// that exact float.
		assertEquals(1.5f, TimesUtils.timeCompare("2024-05-15 12:00:00", "2024-05-15 12:01:30", FULL, TimesUtils.CALC_COMPARE_TYPE.MINUTE), 0f);

		// a month is 30 days
		assertEquals("2024-03-01 10:00:00", TimesUtils.getCurrentPositionToAfterTargetMonth("2024-01-31 10:00:00", 1));
		// from a Wednesday: a later day snaps to its end, an earlier one to its start
		assertEquals("2024-05-17 23:59:59", TimesUtils.getDayOfNowWeek("2024-05-15 12:00:00", TimesUtils.WEEK_TYPE.FRIDAY));
		// Counting from Wednesday the 15th, Monday lies two days back at the 13th and gets
		// 00:00:00. Friday lies two days ahead at the 17th and gets 23:59:59.
		assertEquals("2024-05-13 00:00:00", TimesUtils.getDayOfNowWeek("2024-05-15 12:00:00", TimesUtils.WEEK_TYPE.MONDAY));
	}

	@Test
	public void textThatDoesNotParseGivesErrorOrNull() {
		// This text does not match yyyy-MM-dd HH:mm:ss, so nothing is reformatted.
		assertEquals("ERROR", TimesUtils.changePatternString("15/05/2024", FULL, "yyyy.MM.dd"));
		// Without a time part the text does not parse. The full form above moves by 30 days: 31
		// January plus 30 days in leap-year 2024 is 1 March.
		assertEquals("ERROR", TimesUtils.getCurrentPositionToAfterTargetMonth("2024-01-31", 1));
		assertEquals(TimesUtils.RETURN_COMPARE_TYPE.ERROR, TimesUtils.dateCompare("May", "yyyy-MM-dd", "2024-05-14", "yyyy-MM-dd"));
		// This method takes no pattern, and text with slashes and no seconds is not in the shape
		// it reads.
		assertEquals("ERROR", TimesUtils.getDayOfNowWeek("2023/12/28 10:00", TimesUtils.WEEK_TYPE.FRIDAY));
		assertNull(TimesUtils.getDateDayToWEEKTYPE("May", "yyyy-MM-dd"));
		assertNull(TimesUtils.parseToCalendar("May", "yyyy-MM-dd"));
		// parseRowDate still returns an object when parsing fails, only with its fields left null.
		assertNull(TimesUtils.parseRowDate("May", "yyyy-MM-dd").MONTH);
	}
}
