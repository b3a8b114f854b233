/*
 * On BOOT_COMPLETED, schedules one alarm for the start of the next minute. It is built exactly
 * like AlarmReceiver's own, so the title "HepingRequestCallAction" must match what
 * AlarmReceiver.onReceive checks. AlarmReceiver then keeps rescheduling itself every minute.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.TimeZone;

public class BootUpReceiver extends BroadcastReceiver {

    private final static String CHANNEL_ID = "0x100";
    private String alertTime = " 07:30";
    private Context context;

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        context = paramContext;
        // Any action other than BOOT_COMPLETED is ignored.
        if (paramIntent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            setTimeAlert();
        }
    }

    private void setTimeAlert() {
        // In GMT+8, adding a minute and zeroing the seconds gives the next whole minute; for
        // example, 07:29:40 becomes 07:30:00.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        calendar.add(Calendar.MINUTE, 1);//设定1分钟後执行
        calendar.set(Calendar.SECOND, 0);

        Intent alarmintent = new Intent(context, AlarmReceiver.class);
        alarmintent.addCategory("ID." + String.valueOf(calendar.get(Calendar.MONTH)) + "." + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + "-" + String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + "." + String.valueOf(calendar.get(Calendar.MINUTE)) + "." + String.valueOf(calendar.get(Calendar.SECOND)));
        String alarmDateTime = "Alarmtime "+String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(calendar.get(Calendar.MINUTE)) + ":" + String.valueOf(calendar.get(Calendar.SECOND));
        alarmintent.putExtra("title","HepingRequestCallAction");
        alarmintent.putExtra("time",alarmDateTime);
        // Request code 1 and the same flags as AlarmReceiver make this PendingIntent match the
        // ones AlarmReceiver creates for the same minute.
        PendingIntent sender = PendingIntent.getBroadcast(context,1, alarmintent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
    }

}
