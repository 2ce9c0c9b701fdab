/*
 * A fresh Calendar on each call means a change of clock or time zone shows at the next call.
 */
package com.dranodex.clsdk.utils;

import java.util.Calendar;

/**
 * the time of device
 */
public class TimeUtil {
    /**
     * @return return the hour of the day, 0-23, in the default time zone
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
