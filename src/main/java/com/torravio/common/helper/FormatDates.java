/*
 * Hands out a fresh formatter for durations given in milliseconds.
 */
package com.torravio.common.helper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class FormatDates {
    private static final FormatDates INSTANCE = new FormatDates();

    public static FormatDates getInstance() {
        return INSTANCE;
    }

    /**
     * Formats an elapsed time given as milliseconds since 0.
     */
    public DateFormat getTimeCountFormat() {
        DateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
        // UTC keeps zero at 00:00:00.000; 3723004 ms prints 01:02:03.004, and a day or more wraps
        // through HH.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
