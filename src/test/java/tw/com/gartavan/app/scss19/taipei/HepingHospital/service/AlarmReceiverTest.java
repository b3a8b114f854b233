/*
 * Turns reminders on, grants the notification permission and sends BOOT_COMPLETED. It then checks
 * that one alarm is scheduled with an immutable PendingIntent. That alarm is cancelled and its
 * PendingIntent fired by hand, so the poll runs at once. The test then waits for one notification
 * and checks, under id 12, its title, its existing channel, and its immutable content intent whose
 * last intent opens MainActivity. Finally it checks that the poll has scheduled a fresh immutable
 * alarm.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import tw.com.gartavan.app.scss19.iSmartapp.MainActivity;
import tw.com.gartavan.app.scss19.iSmartapp.TestServer;

/** The boot arms the minute poll, which tells a nurse of her department's open calls and arms the next. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void bootArmsThePollThatNotifiesTheNurseAndRearms() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Without the grant the permission could read as denied and no notification would be
        // posted.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // commit writes synchronously, so these values are stored before the boot broadcast is
        // sent.
        app.getSharedPreferences("HepingRequestCallAction", 0).edit().putBoolean("remindOpen", true).putString("department_sno", "1").commit();
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager alarms = shadowOf(alarmManager);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper runs the boot receiver before the scheduled alarm is peeked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("boot arms the poll", alarm);
        assertTrue("API 31+ refuses a PendingIntent without mutability", (shadowOf(alarm.operation).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
        // Cancelling the boot's alarm first means the later peek can only find an alarm armed by
        // the poll itself.
        alarmManager.cancel(alarm.operation);
        // Sending the PendingIntent directly runs the poll without advancing the clock to the
        // alarm's time.
        alarm.operation.send();

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        TestServer.idleUntil(() -> shadowOf(notifications).size() == 1);
        Notification notification = shadowOf(notifications).getNotification(12);
        assertEquals("有新的需求通報!", notification.extras.getString(Notification.EXTRA_TITLE));
        // The channel must exist, since from API 26 a notification on an unknown channel is not
        // shown.
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
        assertTrue((shadowOf(notification.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        // For a PendingIntent that starts activities, the saved intents form a stack, and the last
        // one is the activity on top.
        assertEquals(MainActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
        alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("the poll arms the next one", alarm);
        assertTrue((shadowOf(alarm.operation).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
    }
}
