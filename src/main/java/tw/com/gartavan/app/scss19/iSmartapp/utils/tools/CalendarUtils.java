package tw.com.gartavan.app.scss19.iSmartapp.utils.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {

    // now, in the given SimpleDateFormat pattern, e.g. "MMdd" or "yyyy-MM-dd HH:mm:ss"
    public static String getNowTime(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    // days from date2 to date1, both "MMdd" (same year): negative when date1 is earlier
    public static long getDays(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String year = String.valueOf(getYear());
        try {
            return Math.round((format.parse(year + date1).getTime() - format.parse(year + date2).getTime()) / (24 * 60 * 60 * 1000.0));
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
