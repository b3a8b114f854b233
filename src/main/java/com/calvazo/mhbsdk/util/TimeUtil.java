package com.calvazo.mhbsdk.util;

/**
 * 時間判斷: the fetch throttle and the life of a File_Ticket_ entry
 */
public class TimeUtil {
    private static final long FETCH_INTERVAL = 10 * 1000L;
    private static final long TICKET_LIFE = 24 * 60 * 60 * 1000L;

    public static boolean isIntervalPassed(long last, long now) {
        return now - last >= FETCH_INTERVAL;
    }

    public static boolean isExpired(long time, long now) {
        return now - time > TICKET_LIFE;
    }
}
