/*
 * Converts, shifts and compares date-time values held as epoch milliseconds, Date, Calendar or
 * text. Each call builds its own SimpleDateFormat with the default locale and time zone, so the
 * methods share no state and can be called in any order. Most text results use the layout
 * "yyyy-MM-dd HH:mm:ss", and several methods replace the clock part with " 00:00:00" or "
 * 23:59:59" to give a day's start or end. Most methods report failure by printing a stack trace
 * and returning a sentinel: the text "ERROR", null, 0 or an ERROR constant. getDayOfNowWeek builds
 * on getDateDayToWEEKTYPE and WEEK_TYPE, and timeCompare takes its unit from CALC_COMPARE_TYPE.
 */
package com.altavo.utils.Library;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimesUtils {

    /**
     * Days of the week, Monday first, as returned by getDateDayToWEEKTYPE and taken by
     * getDayOfNowWeek; Calendar.TUESDAY maps to TRUEDAY. The switches map each constant
     * explicitly, so the ordinal order does not affect any result.
     */
    public static enum WEEK_TYPE {
        MONDAY,
        TRUEDAY,
        WEDNESDAY,
        THURSDAY,
        FRIDAY,
        SATURDAY,
        SUNDAY
    }

    /**
     * Result of dateCompare: LARGE_THAN_DATE02 means the first date is the later instant,
     * SMALL_THAN_DATE02 that it is the earlier one, and ERROR that either text failed to parse.
     */
    public static enum RETURN_COMPARE_TYPE {
        ERROR,
        SAME,
        LARGE_THAN_DATE02,   // 날짜02 이전
        SMALL_THAN_DATE02   // 날짜01이 이전
    }

    /**
     * Unit in which timeCompare reports a difference; MONTH counts fixed 30-day spans and YEAR
     * fixed 365-day spans.
     */
    public static enum CALC_COMPARE_TYPE {
        YEAR,
        MONTH,
        DAY,
        HOUR,
        MINUTE,
        SECOND
    }

    /**
     * Date-time fields as text, filled by parseRowDate with the month counted from 1; every field
     * stays null when parsing fails.
     */
    public static class ROW_DATE {
        public String YEAR;
        public String MONTH;
        public String DAY;
        public String HOUR;
        public String MINUTE;
        public String SECOND;
    }

    /**
     * Truncates an epoch time to the precision of pattern by formatting it and parsing the text
     * back, so any field missing from the pattern resets: with "yyyy-MM-dd" the result is local
     * midnight of that day. A null time or a bad pattern is caught inside the try and yields null.
     */
    public static Date changeLongTimeToDate(Long time, String pattern) {
        SimpleDateFormat format;
        Date convertDate = null;
        try {
            format = new SimpleDateFormat(pattern);
            convertDate = format.parse(format.format(new Date(time)));

        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertDate;
    }

    /**
     * Unlike changeLongTimeToDate, nothing is caught here, so a null time or an invalid pattern
     * throws to the caller.
     */
    public static String changeLongTimeToString(Long time, String pattern) {
        SimpleDateFormat simpleDate = new SimpleDateFormat(pattern);
        return simpleDate.format(new Date(time));
    }

    /**
     * Parses and re-formats with the same pattern to normalise the text. The default lenient
     * parsing accepts "9:5" under "HH:mm" and returns "09:05", and rolls "25:00" over to "01:00".
     * Returns "ERROR" when the text cannot be parsed.
     */
    public static String changePatternString(String time, String pattern) {
        String result = "ERROR";
        SimpleDateFormat simpleDate = new SimpleDateFormat(pattern);
        try {
            Date date = simpleDate.parse(time);
            result = simpleDate.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Converts between layouts: the text is read with before and written with pattern, so
     * "13:45:10" read as "HH:mm:ss" and written as "HH:mm" gives "13:45". Returns "ERROR" on a
     * parse failure.
     */
    public static String changePatternString(String time, String before, String pattern) {
        String result = "ERROR";
        SimpleDateFormat simpleDateBefore = new SimpleDateFormat(before);
        SimpleDateFormat simpleDate = new SimpleDateFormat(pattern);
        try {
            Date date = simpleDateBefore.parse(time);
            result = simpleDate.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * parse with a ParsePosition returns null instead of throwing. A failed parse therefore
     * reaches getTime as a NullPointerException, which is caught, and the method returns 0, so 0
     * also stands for failure.
     */
    public static long changeStringTimeToLong(String time, String pattern) {

        SimpleDateFormat simpleDate;
        long convertTime = 0;

        try {
            simpleDate = new SimpleDateFormat(pattern);
            Date date = simpleDate.parse(time, new ParsePosition(0));
            convertTime = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertTime;

    }

    /**
     * parse reads only as much text as the pattern needs, so a full "yyyy-MM-dd HH:mm:ss" value is
     * accepted and its clock part is dropped before " 00:00:00" is appended. Unparseable text
     * gives "ERROR".
     */
    public static String changeTimeToTargetMidNight0(String time) {
        String result = "ERROR";
        String pattern = "yyyy-MM-dd";

        SimpleDateFormat simpleDate = new SimpleDateFormat(pattern);
        try {
            Date date = simpleDate.parse(time);
            result = simpleDate.format(date);
            result = result + " 00:00:00";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Same steps as changeTimeToTargetMidNight0, but appends " 23:59:59", the day's last whole
     * second.
     */
    public static String changeTimeToTargetMidNight24ago(String time) {

        String result = "ERROR";
        String pattern = "yyyy-MM-dd";

        SimpleDateFormat simpleDate = new SimpleDateFormat(pattern);
        try {
            Date date = simpleDate.parse(time);
            result = simpleDate.format(date);
            result = result + " 23:59:59";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String currentTime(String pattern) {
        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String resultDate = simpleDateFormat.format(calendar.getTime());

        return resultDate;

    }

    /**
     * Each text is parsed with its own pattern, so values in different layouts can be compared. If
     * the first parse fails, the second is skipped, and either null Date leaves the result ERROR.
     */
    public static RETURN_COMPARE_TYPE dateCompare(String date01, String pattern01, String date02, String pattern02) {

        Date dateValue01 = null;
        Date dateValue02 = null;

        SimpleDateFormat simpleDate01 = new SimpleDateFormat(pattern01);
        SimpleDateFormat simpleDate02 = new SimpleDateFormat(pattern02);

        try {
            dateValue01 = simpleDate01.parse(date01);
            dateValue02 = simpleDate02.parse(date02);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        RETURN_COMPARE_TYPE returnCompareType = RETURN_COMPARE_TYPE.ERROR;

        if (dateValue01 != null && dateValue02 != null) {
            // compareTo is positive when dateValue01 is the later instant, which maps to
            // LARGE_THAN_DATE02.
            int result = dateValue01.compareTo(dateValue02);

            if (result > 0) {
                returnCompareType = RETURN_COMPARE_TYPE.LARGE_THAN_DATE02;
            } else if (result < 0) {
                returnCompareType = RETURN_COMPARE_TYPE.SMALL_THAN_DATE02;
            } else {
                returnCompareType = RETURN_COMPARE_TYPE.SAME;
            }
        }

        return returnCompareType;

    }

    /**
     * Moves the time forward by month times 30 fixed 24-hour days, not by calendar months, and
     * keeps the clock part; returns "ERROR" on a parse failure.
     */
    public static String getCurrentPositionToAfterTargetMonth(String date, int month) {
        String resultDate = "ERROR";

        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date originalDate = null;

        try {
            originalDate = originalFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return resultDate;
        }

        long milisecond = 1000;   // 1초 밀리세컨
        int secondMinute = 60;  // 1분 초동안
        int minuteHour = 60;  // 1시간 분동안
        int hourDay = 24;  // 1일 시간동안
        int dayMonth = 30;  // 1한달 동안

        // milisecond is a long, so the product is computed in long. For month 2 it is
        // 1000*60*60*24*60 = 5,184,000,000 ms, beyond the int range. The factor month*dayMonth is
        // still an int multiplication.
        Date targetDate = new Date(originalDate.getTime() + (milisecond * secondMinute * minuteHour * hourDay * (month * dayMonth)));

        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        resultDate = targetFormat.format(targetDate);

        return resultDate;

    }

    /**
     * Adds seven fixed 24-hour days and returns that day with " 23:59:59", dropping the input's
     * clock time; returns "ERROR" on a parse failure.
     */
    public static String getCurrentPositionToAfterWeek(String date) {
        String resultDate = "ERROR";

        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date originalDate = null;

        try {
            originalDate = originalFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return resultDate;
        }

        int milisecond = 1000;   // 1초 밀리세컨
        int secondMinute = 60;  // 1분 초동안
        int minuteHour = 60;  // 1시간 분동안
        int hourDay = 24;  // 1일 시간동안
        int dayMonth = 7;  // 1한일 동안

        // All factors here are int; 1000*60*60*24*7 = 604,800,000 still fits in an int.
        Date targetDate = new Date(originalDate.getTime() + (milisecond * secondMinute * minuteHour * hourDay * (dayMonth)));

        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");

        resultDate = targetFormat.format(targetDate) + " 23:59:59";

        return resultDate;

    }

    /**
     * Mirror of getCurrentPositionToAfterTargetMonth that subtracts instead of adding. Month 1
     * goes back exactly 2,592,000,000 ms, and a negative month moves forward.
     */
    public static String getCurrentPositionToBeforeTargetMonth(String date, int month) {

        String resultDate = "ERROR";

        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date originalDate = null;

        try {
            originalDate = originalFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return resultDate;
        }

        long milisecond = 1000;   // 1초 밀리세컨
        int secondMinute = 60;  // 1분 초동안
        int minuteHour = 60;  // 1시간 분동안
        int hourDay = 24;  // 1일 시간동안
        int dayMonth = 30;  // 1한달 동안
        int targetDayMonth = month * dayMonth;

        Date targetDate = new Date(originalDate.getTime() - (milisecond * secondMinute * minuteHour * hourDay * targetDayMonth));

        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        resultDate = targetFormat.format(targetDate);

        return resultDate;

    }


    /**
     * Returns the one-character Korean weekday name of the parsed date, or "ERROR" when parsing
     * fails. The empty start value is always replaced, because DAY_OF_WEEK holds one of the seven
     * Calendar constants.
     */
    public static String getDateDayToString(String date, String pattern) {
        String result = "";


        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            Date dateDay = simpleDateFormat.parse(date);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateDay);

            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            switch (dayOfWeek) {
                case Calendar.SUNDAY:
                    result = "일";
                    // Current day is Sunday
                    break;
                case Calendar.MONDAY:
                    result = "월";
                    break;
                case Calendar.TUESDAY:
                    result = "화";
                    break;
                case Calendar.WEDNESDAY:
                    result = "수";
                    break;
                case Calendar.THURSDAY:
                    result = "목";
                    break;
                case Calendar.FRIDAY:
                    result = "금";
                    break;
                case Calendar.SATURDAY:
                    result = "토";
                    break;

            }
        } catch (Exception e) {
            result = "ERROR";
            e.printStackTrace();
        }


        return result;

    }

    /**
     * Same lookup as getDateDayToString, but yields a WEEK_TYPE; returns null when parsing fails.
     */
    public static WEEK_TYPE getDateDayToWEEKTYPE(String date, String pattern) {

        WEEK_TYPE resultWeek = null;

        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Date targetDate = format.parse(date);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(targetDate);

            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            switch (dayOfWeek) {
                case Calendar.SUNDAY:
                    resultWeek = WEEK_TYPE.SUNDAY;
                    break;
                case Calendar.MONDAY:
                    resultWeek = WEEK_TYPE.MONDAY;
                    break;
                case Calendar.TUESDAY:
                    resultWeek = WEEK_TYPE.TRUEDAY;
                    break;
                case Calendar.WEDNESDAY:
                    resultWeek = WEEK_TYPE.WEDNESDAY;
                    break;
                case Calendar.THURSDAY:
                    resultWeek = WEEK_TYPE.THURSDAY;
                    break;
                case Calendar.FRIDAY:
                    resultWeek = WEEK_TYPE.FRIDAY;
                    break;
                case Calendar.SATURDAY:
                    resultWeek = WEEK_TYPE.SATURDAY;
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultWeek;

    }

    // 기준 날짜가 속한 주에서 targetWeek 요일의 날짜를 구해서 리턴하는 함수
    public static String getDayOfNowWeek(String date, WEEK_TYPE targetWeek) {

        int resultDiffer = 0;
        String extend = "";

        String resultDate = "ERROR";

        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date originalDate = null;

        try {
            originalDate = originalFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return resultDate;
        }

        // The date is parsed a second time here to learn its weekday. The same pattern already
        // succeeded above, so nowUnknownFrom is not null when the switch reads it.
        WEEK_TYPE nowUnknownFrom = getDateDayToWEEKTYPE(date, "yyyy-MM-dd HH:mm:ss");

        // 월요일을 기준으로 +- 된다고 보면 된다.
        switch (nowUnknownFrom) {
            // Each inner table gives the target day minus the current day in a Monday-to-Sunday
            // week: from Wednesday, Friday is +2 and Monday is -2. A Sunday target from Monday
            // through Saturday instead points back to the Sunday before that week's Monday, for
            // example -3 from Wednesday.
            case MONDAY:
                switch (targetWeek) {
                    case MONDAY:
                        resultDiffer = 0;
                        break;
                    case TRUEDAY:
                        resultDiffer = 1;
                        break;
                    case WEDNESDAY:
                        resultDiffer = 2;
                        break;
                    case THURSDAY:
                        resultDiffer = 3;
                        break;
                    case FRIDAY:
                        resultDiffer = 4;
                        break;
                    case SATURDAY:
                        resultDiffer = 5;
                        break;
                    case SUNDAY:
                        resultDiffer = -1;
                        break;

                }
                break;
            case TRUEDAY:
                switch (targetWeek) {
                    case MONDAY:
                        resultDiffer = -1;
                        break;
                    case TRUEDAY:
                        resultDiffer = 0;
                        break;
                    case WEDNESDAY:
                        resultDiffer = 1;
                        break;
                    case THURSDAY:
                        resultDiffer = 2;
                        break;
                    case FRIDAY:
                        resultDiffer = 3;
                        break;
                    case SATURDAY:
                        resultDiffer = 4;
                        break;
                    case SUNDAY:
                        resultDiffer = -2;
                        break;

                }
                break;
            case WEDNESDAY:
                switch (targetWeek) {
                    case MONDAY:
                        resultDiffer = -2;
                        break;
                    case TRUEDAY:
                        resultDiffer = -1;
                        break;
                    case WEDNESDAY:
                        resultDiffer = 0;
                        break;
                    case THURSDAY:
                        resultDiffer = 1;
                        break;
                    case FRIDAY:
                        resultDiffer = 2;
                        break;
                    case SATURDAY:
                        resultDiffer = 3;
                        break;
                    case SUNDAY:
                        resultDiffer = -3;
                        break;

                }
                break;
            case THURSDAY:
                switch (targetWeek) {
                    case MONDAY:
                        resultDiffer = -3;
                        break;
                    case TRUEDAY:
                        resultDiffer = -2;
                        break;
                    case WEDNESDAY:
                        resultDiffer = -1;
                        break;
                    case THURSDAY:
                        resultDiffer = 0;
                        break;
                    case FRIDAY:
                        resultDiffer = 1;
                        break;
                    case SATURDAY:
                        resultDiffer = 2;
                        break;
                    case SUNDAY:
                        resultDiffer = -4;
                        break;

                }
                break;
            case FRIDAY:
                switch (targetWeek) {
                    case MONDAY:
                        resultDiffer = -4;
                        break;
                    case TRUEDAY:
                        resultDiffer = -3;
                        break;
                    case WEDNESDAY:
                        resultDiffer = -2;
                        break;
                    case THURSDAY:
                        resultDiffer = -1;
                        break;
                    case FRIDAY:
                        resultDiffer = 0;
                        break;
                    case SATURDAY:
                        resultDiffer = 1;
                        break;
                    case SUNDAY:
                        resultDiffer = -5;
                        break;

                }
                break;
            case SATURDAY:
                switch (targetWeek) {
                    case MONDAY:
                        resultDiffer = -5;
                        break;
                    case TRUEDAY:
                        resultDiffer = -4;
                        break;
                    case WEDNESDAY:
                        resultDiffer = -3;
                        break;
                    case THURSDAY:
                        resultDiffer = -2;
                        break;
                    case FRIDAY:
                        resultDiffer = -1;
                        break;
                    case SATURDAY:
                        resultDiffer = 0;
                        break;
                    case SUNDAY:
                        resultDiffer = -6;
                        break;

                }
                break;
            // From Sunday the offsets run from -6 for Monday up to 0 for the same Sunday, so this
            // table treats Sunday as the last day of the week.
            case SUNDAY:
                switch (targetWeek) {
                    case MONDAY:
                        resultDiffer = -6;
                        break;
                    case TRUEDAY:
                        resultDiffer = -5;
                        break;
                    case WEDNESDAY:
                        resultDiffer = -4;
                        break;
                    case THURSDAY:
                        resultDiffer = -3;
                        break;
                    case FRIDAY:
                        resultDiffer = -2;
                        break;
                    case SATURDAY:
                        resultDiffer = -1;
                        break;
                    case SUNDAY:
                        resultDiffer = 0;
                        break;

                }
                break;
        }

        // Example: from Wednesday, target Monday (-2) gives that Monday with " 00:00:00", and
        // target Friday (+2) gives Friday with " 23:59:59". A zero offset returns the input day
        // with " 23:59:59".
        if (resultDiffer < 0) {
            // 마이너스 일때는 하루의 시작으로 넘긴다.
            extend = " 00:00:00";
        } else {
            // 플러스나 제로일때는 하루의 끝으로 넘긴다.
            extend = " 23:59:59";
        }

        int milisecond = 1000;   // 1초 밀리세컨
        int secondMinute = 60;  // 1분 초동안
        int minuteHour = 60;  // 1시간 분동안
        int hourDay = 24;  // 1일 시간동안
        int dayMonth = resultDiffer;  // 플러스 이면 이후로 마이너스 이면 이전으로

        // All factors are int; the largest offset, six days, is 518,400,000 ms, within the int
        // range. Only the date part of the shifted instant is kept.
        Date targetDate = new Date(originalDate.getTime() + (milisecond * secondMinute * minuteHour * hourDay * (dayMonth)));

        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");

        resultDate = targetFormat.format(targetDate) + extend;

        return resultDate;

    }

    /**
     * Adds 86,400,000 ms to the current instant and keeps only the date, so the result is the
     * calendar day 24 hours from now with " 00:00:00". resultDate is always reassigned, so "ERROR"
     * is never returned.
     */
    public static String getTomorrowMidNightTime() {
        String resultDate = "ERROR";

        String extend = " 00:00:00";

        Date today = new Date();

        int milisecond = 1000;   // 1초 밀리세컨
        int secondMinute = 60;  // 1분 초동안
        int minuteHour = 60;  // 1시간 분동안
        int hourDay = 24;  // 1일 시간동안
        int dayMonth = 1;

        Date targetDate = new Date(today.getTime() + (milisecond * secondMinute * minuteHour * hourDay * (dayMonth)));

        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        resultDate = simpleDate.format(targetDate);
        resultDate = resultDate + extend;

        return resultDate;

    }

    /**
     * Splits a parsed date into text fields, passing widths 4 and 2 to
     * StringUtils.convertFillZeroToLeft. A parse failure still returns the non-null object, with
     * every field null.
     */
    public static ROW_DATE parseRowDate(String originalDate, String pattern) {

        ROW_DATE result = new ROW_DATE();

        SimpleDateFormat format = new SimpleDateFormat(pattern);

        try {
            Date parseDate = format.parse(originalDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parseDate);

            result.YEAR = StringUtils.convertFillZeroToLeft(4, calendar.get(Calendar.YEAR));
            // Calendar.MONTH counts from 0, so 1 is added to store January as month 1.
            result.MONTH = StringUtils.convertFillZeroToLeft(2, calendar.get(Calendar.MONTH) + 1);
            result.DAY = StringUtils.convertFillZeroToLeft(2, calendar.get(Calendar.DAY_OF_MONTH));
            result.HOUR = StringUtils.convertFillZeroToLeft(2, calendar.get(Calendar.HOUR_OF_DAY));
            result.MINUTE = StringUtils.convertFillZeroToLeft(2, calendar.get(Calendar.MINUTE));
            result.SECOND = StringUtils.convertFillZeroToLeft(2, calendar.get(Calendar.SECOND));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Returns a Calendar set to the parsed instant in the default zone, or null when parsing
     * fails.
     */
    public static Calendar parseToCalendar(String originalDate, String pattern) {

        Calendar resultCalendar = null;

        SimpleDateFormat format = new SimpleDateFormat(pattern);

        try {
            Date parseDate = format.parse(originalDate);
            resultCalendar = Calendar.getInstance();
            resultCalendar.setTime(parseDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return resultCalendar;

    }

    /**
     * Returns dateTo minus dateFrom in the chosen unit, positive when dateTo is later. Parsing
     * uses ParsePosition, so bad text yields null and getTime throws a NullPointerException to the
     * caller. A null type returns 0.
     */
    public static float timeCompare(String dateFrom, String dateTo, String pattern, CALC_COMPARE_TYPE type ) {

        SimpleDateFormat format = new SimpleDateFormat(pattern);

        long timeRealFrom = format.parse(dateFrom, new ParsePosition(0)).getTime();
        long timeRealTo = format.parse(dateTo, new ParsePosition(0)).getTime();

        // The subtraction and the division by 1000 happen in long before conversion to float,
        // which drops part seconds: 90,500 ms gives 90 seconds, then 1.5 minutes and 0.025 hours.
        float diffSec = (timeRealTo - timeRealFrom) / 1000;
        float diffMin = diffSec / 60;
        float diffHour = diffMin / 60;
        float diffDay = diffHour / 24;
        // Months and years are fixed 30-day and 365-day spans, so 45 days gives 1.5 months and
        // about 0.123 years.
        float diffMonth = diffDay / 30;
        float diffYear = diffDay / 365;

        float result = 0;

        if (type == CALC_COMPARE_TYPE.SECOND) {
            result = diffSec;
        } else if (type == CALC_COMPARE_TYPE.MINUTE) {
            result = diffMin;
        } else if (type == CALC_COMPARE_TYPE.HOUR) {
            result = diffHour;
        } else if (type == CALC_COMPARE_TYPE.DAY) {
            result = diffDay;
        } else if (type == CALC_COMPARE_TYPE.MONTH) {
            result = diffMonth;
        } else if (type == CALC_COMPARE_TYPE.YEAR) {
            result = diffYear;
        }

        return result;

    }


}
