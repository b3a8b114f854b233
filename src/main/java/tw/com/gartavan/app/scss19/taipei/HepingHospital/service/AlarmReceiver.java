/*
 * Drives a once-a-minute poll for new request calls. Each broadcast titled
 * "HepingRequestCallAction" reads the saved reminder settings. If reminders are on and a
 * department number is stored, it fetches queryCallResList0 on a background thread and posts a
 * notification when the reply has status "1" and a non-empty list. Whatever the settings, it then
 * schedules the next broadcast to itself for the start of the following minute, which keeps the
 * chain going. BootUpReceiver starts the chain after boot. The context field, set in onReceive, is
 * shared by every later step, including the worker thread.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.service;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Calendar;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.gartavan.app.scss19.iSmartapp.utils.webapilibs.Common_WebApi;
import tw.com.gartavan.app.scss19.iSmartapp.MainActivity;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * The channel id must be the same in createNotificationChannel and the NotificationCompat
     * builder, or the notification has no registered channel on API 26 and later.
     */
    private final static String CHANNEL_ID = "0x101";
    /**
     * This is overwritten on each broadcast. The thread started by getData keeps using it after
     * onReceive has returned.
     */
    private Context context;

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        context = paramContext;
        // Only alarms built by setTimeAlert here or in BootUpReceiver carry this title; any other
        // title does nothing.
        Object clickType = paramIntent.getExtras().get("title");
        if (clickType.equals("HepingRequestCallAction")) {
            SharedPreferences sharedPref = context.getSharedPreferences("HepingRequestCallAction", Context.MODE_PRIVATE);
            boolean remindOpen = sharedPref.getBoolean("remindOpen", false);
            String department_sno = sharedPref.getString("department_sno","");
            // The defaults false and "" mean no query is sent until both preferences have been
            // saved.
            if (remindOpen && department_sno.length() > 0) {
                webapi_queryCallResList0(department_sno);
            }
            // The alarm is rescheduled even when no query ran, so polling keeps ticking while
            // reminders are off.
            setTimeAlert();
        }
    }

    private void setTimeAlert() {
        // Adding a minute and zeroing the seconds aims at the start of the next minute, keeping
        // the milliseconds. For example, 10:15:42.300 becomes 10:16:00.300, which is 18 seconds
        // away.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        calendar.add(Calendar.MINUTE, 1);//设定1分钟後执行
        calendar.set(Calendar.SECOND, 0);

        Intent alarmintent = new Intent(context, AlarmReceiver.class);
        // Calendar.MONTH is zero-based, so 3 May at 10:16:00 gives "ID.4.3-10.16.0". The category
        // takes part in PendingIntent matching, so each minute's alarm is a separate PendingIntent
        // and does not replace an earlier one.
        alarmintent.addCategory("ID." + String.valueOf(calendar.get(Calendar.MONTH)) + "." + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + "-" + String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + "." + String.valueOf(calendar.get(Calendar.MINUTE)) + "." + String.valueOf(calendar.get(Calendar.SECOND)));
        // The fields are not zero-padded, for example "Alarmtime 10:16:0".
        String alarmDateTime = "Alarmtime "+String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(calendar.get(Calendar.MINUTE)) + ":" + String.valueOf(calendar.get(Calendar.SECOND));
        alarmintent.putExtra("title","HepingRequestCallAction");
        alarmintent.putExtra("time",alarmDateTime);
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent. An explicit
        // mutability flag such as FLAG_IMMUTABLE is required from API 31.
        PendingIntent sender = PendingIntent.getBroadcast(context,1, alarmintent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device. set is inexact from API 19, so delivery can come later than
        // the computed minute.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
    }


    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.app_name);
            String description = "HepingRequestCallAction";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // This runs before every notification; registering an id that already exists does not
            // create a second channel.
            notificationManager.createNotificationChannel(channel);
        }
    }

    //簡單通知
    public void createSimpleNotification() {
        createNotificationChannel();
        // Tapping the notification opens MainActivity on top of its declared parent stack.
        Intent mainActivityintent = new Intent(context, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(mainActivityintent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_ring)                                          //必填
                .setContentTitle("有新的需求通報!")                                               //必填
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)                                                                //會點擊一下後就自己消失
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // The fixed id 12 makes each new notification replace the previous one rather than pile
        // up.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(12, builder.build());
    }

    /**
     * department_sno is appended as is. For example, "12" ends the URL with
     * "type=queryCallResList0&department_sno=12".
     */
    protected void webapi_queryCallResList0(String department_sno) {
        // The server is the setting "requestCallURLBase" of assets/initial.json: after a boot no
        // screen has filled Globals yet.
        getData(Common_WebApi.setting(context, "requestCallURLBase") + "careSystemAPP/ylyy.ashx?type=queryCallResList0&department_sno="+department_sno);
    }

    /**
     * Runs on the worker thread. Both "Status"/"status" and "list"/"List" key spellings are
     * accepted, and the status is compared case-insensitively with "1". A reply with any number of
     * items posts one notification. A parse error is printed and nothing is posted.
     */
    private void setResult(String s) {
        JSONObject para = null;
        try {
            para = new JSONObject(s);
            // getString throws JSONException when neither key exists, and the catch below handles
            // it.
            String status = para.getString(para.has("Status") ? "Status":"status");
            if(status.equalsIgnoreCase("1")) {
                JSONArray jsGroup = para.getJSONArray(para.has("list") ? "list" : "List");
                for(int i=0;i<jsGroup.length();i++) {
                    para = jsGroup.getJSONObject(i);
                }
                if(jsGroup!=null && jsGroup.length()>0) {
                    createSimpleNotification();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a new thread per call because Android forbids network access on the main thread. The
     * request bypasses any proxy and allows 15 seconds each to connect and to read. Any exception,
     * including the IOException getInputStream throws for HTTP error codes, is printed and skips
     * setResult.
     */
    private void getData(final String webURL)  {
        Thread loadThread = new Thread(new Runnable() {

            @Override
            public void run() {
                BufferedReader reader = null;
                StringBuilder builder = null;
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(webURL);
                    String protocol = new URL(webURL).getProtocol();
                    if (protocol.toLowerCase().equals("https")) {
                        HttpsURLConnection https = (HttpsURLConnection) url
                                .openConnection(Proxy.NO_PROXY);
                        conn = https;
                    } else {
                        conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
                    }
                    conn.setReadTimeout(15000);
                    conn.setConnectTimeout(15000);
                    builder = new StringBuilder();

                    //建立BufferedReader物件，讀取收到的字串資料

                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    String line = null;  // 讀取收到的資料
                    // readLine strips line ends, so each line gets "\n" added back before parsing.
                    while ((line = reader.readLine()) != null) {
                        builder.append(line + "\n");
                    }
                    setResult(builder.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The reader is closed here whether the read succeeded or failed.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        loadThread.start();
    }

}
