/*
 * Looks up Turkish month and weekday names for a Calendar. When the calendar is null it uses the
 * current time in the tr_TR locale, and it returns the text "invalid" when the index is out of
 * range.
 */
package com.torlarix.utils;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    public static String getMonthFromCalendar(Calendar calendar) {
        String month = "invalid";
        DateFormatSymbols dfs = new DateFormatSymbols(new Locale("tr", "TR"));
        String[] months = dfs.getMonths();

        int monthIndex;
        if ( calendar == null ) {
            monthIndex = Calendar.getInstance( new Locale("tr", "TR") ).get( Calendar.MONTH );
        } else {
            monthIndex = calendar.get( Calendar.MONTH );
        }
        // Calendar.MONTH runs from 0 to 11 and matches the first twelve month names, so March (2)
        // yields months[2].
        if (monthIndex >= 0 && monthIndex <= 11 ) {
            month = months[monthIndex];
        }

        return month;
    }

    public static String getDayFromCalendar(Calendar calendar) {
        String day = "invalid";
        DateFormatSymbols dfs = new DateFormatSymbols(new Locale("tr", "TR"));
        String[] days = dfs.getWeekdays();

        int dayIndex;
        if ( calendar == null ) {
            dayIndex = Calendar.getInstance( new Locale("tr", "TR") ).get( Calendar.DAY_OF_WEEK );
        } else {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, matching the getWeekdays array, whose slot 0
            // holds no day name.
            dayIndex = calendar.get(Calendar.DAY_OF_WEEK);
        }
        if (dayIndex >= 0 && dayIndex <= 11 ) {
            day = days[dayIndex];
        }

        return day;
    }
}
