/*
 * Turns an alarm broadcast into a schedule reminder notification. When the "title" extra equals
 * "activity_app", it builds a notification whose tap opens HomecomingPlanScheduleActivity. It is
 * posted under a fixed id, so a new reminder replaces any earlier one still showing. Broadcasts
 * with any other title produce nothing.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.homecomingplan;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

public class AlarmReceiver extends BroadcastReceiver {
    // Notification管理
    private NotificationManager m_notificationMgr = null;
    // Notification的ID
    static final private int NOTIFICATION_FLAG = 3;

    @Override
    public void onReceive(Context context, Intent intent) {

        // This manager is used only to create the channel; posting uses a second lookup further
        // down.
        m_notificationMgr = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        Bundle bundle = intent.getExtras();
        // The match is exact and case-sensitive against the extra's value.
        if(bundle.get("title").equals("activity_app")) {
            // 當系統呼叫這個方法時,顯示Notification
        Bitmap bitmap =
                BitmapFactory.decodeResource
                        (context.getResources(), R.mipmap.ic_launcher);

        // The tap opens the schedule screen with no extras, so that screen gets no detail about
        // which reminder fired.
        Intent intent1 = new Intent(context, HomecomingPlanScheduleActivity.class);
        int requestCode = 0;
        // A fixed request code and intent mean every reminder shares the same PendingIntent.
        // API 31+ requires it to say whether it is mutable; nothing fills it in, so immutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent1, PendingIntent.FLAG_IMMUTABLE);
        // On API 26+ a notification shows only through a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the one given to the builder below. Creating a channel
            // that already exists with the same id does not add a second one.
            m_notificationMgr.createNotificationChannel(new NotificationChannel("schedule", "行程提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // 新增一個Notification,並且設小圖示,大圖示,Ticker(剛顯示時在狀態列中滾動的文字)
        // 大標題,內容文字
        Notification notification =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, "schedule") : new Notification.Builder(context))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(bitmap)
                        .setTicker("行程提醒")
                        .setContentTitle("行程提醒")
                        .setContentText("您今天有預約行程唷!")
                        .setContentIntent(pendingIntent)
                        .setNumber(1)
                        .getNotification();
        // 在通知中設定Notification的``FLAG_AUTO_CANCEL``,當使用者執行動作後,將通知移除
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Posting under NOTIFICATION_FLAG (3) replaces any notification already shown with that id
        // from this app.
        NotificationManager mgr = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 發出通知
        mgr.notify(NOTIFICATION_FLAG, notification);
        // 回收點陣圖資源
        bitmap.recycle();
        }
    }

}
