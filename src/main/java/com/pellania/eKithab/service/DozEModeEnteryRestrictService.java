/*
 * Foreground service that schedules an exact alarm for one event and keeps a notification up while
 * reminders are pending. A start command carrying the event extras first calls scheduleEventAlarm.
 * That method chooses the end time or the start time by comparing the signed-in user with the
 * event's userId, and it aims the alarm at NotifyService. The command then posts the foreground
 * notification, and a stop command removes it. Alarm times pass through SharedState before they
 * are used.
 */
package com.pellania.eKithab.service;

import app.util.AppUtils;
import app.state.SharedState;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;

public class DozEModeEnteryRestrictService extends Service {

    private final String channelId = "ForegroundServiceChannel";

    public DozEModeEnteryRestrictService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public ComponentName startForegroundService(Intent service) {
        return super.startForegroundService(service);
    }

    /**
     * Channels exist only from Android O on, so older versions skip this step. The channel id must
     * match the one given to the notification builder below.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId, "Majlis Remainder", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

    private void startForegroundNotification(){

        createNotificationChannel();
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Android S and above require a mutability flag on every PendingIntent, so FLAG_IMMUTABLE
        // is added there and no flag is set below S.
        int flag = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100,
                notificationIntent, flag);

        Notification notification = new NotificationCompat.Builder(this, channelId)
                .setContentTitle("Majlis Alert Running")
                .setContentText("Notify will hide. once all your remainder closed")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .build();

        // startForeground needs a nonzero id. Because the id is always 1, a repeated start
        // replaces the same notification.
        startForeground(1,notification);
    }

    private void setExactAlarm(AlarmManager alarmManager, long timeMilliSeconds, PendingIntent pendingIntent){
        // RTC_WAKEUP takes wall-clock milliseconds since the epoch and wakes the device. From M
        // on, the AllowWhileIdle variant lets the alarm fire during Doze, which plain setExact
        // does not.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeMilliSeconds, pendingIntent);
        } else{
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,timeMilliSeconds,pendingIntent);
        }
    }

    public void scheduleEventAlarm(Intent intent, Context context){
        String currentUserId = AppUtils.getUserId(context);
        String eventUserId = intent.getStringExtra("userId");
        String eventId = intent.getStringExtra("eventid");
        // Both branches use the same request code. The start and end intents differ by action, so
        // they match as separate PendingIntents. A second event with the same code and action
        // replaces the first alarm.
        Integer requestCode = intent.getIntExtra("eventAlarmid",0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // When the event belongs to the signed-in user, only the end alarm is set. Otherwise only
        // the start alarm is set, and it also carries the name and address for the notification
        // text.
        if(currentUserId.equals(eventUserId)){
            long endDate = intent.getLongExtra("end_date",0);
            // The time is stored in SharedState and read back from its alarmTime field, so that
            // shared value decides when the alarm fires.
            SharedState.setAlarmTime(endDate);
            long timeMilliSeconds = SharedState.alarmTime;
            Intent endIntent = new Intent(context, NotifyService.class);
            endIntent.setAction("end_majlis_notify");
            endIntent.putExtra("event_id",eventId);
            int flags;
            // Extras do not take part in PendingIntent matching. FLAG_UPDATE_CURRENT writes the new
            // event_id into a matching intent; on S and above FLAG_IMMUTABLE is set with it.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            }else{
                flags = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            PendingIntent pendingIntent = PendingIntent.getService(context,requestCode,endIntent,flags);
            setExactAlarm(alarmManager,timeMilliSeconds,pendingIntent);
        }else{
            /* Set alarm for start majlis notification */
            long startDate = intent.getLongExtra("start_date",0);
            Intent startIntent = new Intent(context, NotifyService.class);
            startIntent.setAction("start_majlis_notify");
            startIntent.putExtra("event_id",eventId);
            startIntent.putExtra("majlis_name",intent.getStringExtra("majlis_name"));
            startIntent.putExtra("majlis_address",intent.getStringExtra("majlis_address"));
            SharedState.setAlarmTime(startDate);
            long timeMilliSeconds = SharedState.alarmTime;
            int flags;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            }else{
                flags = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            PendingIntent pendingIntent = PendingIntent.getService(context,requestCode,startIntent,flags);
            setExactAlarm(alarmManager,timeMilliSeconds,pendingIntent);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start schedules the alarm before posting the foreground notification. An action with
        // neither name does nothing.
        if(intent.getAction().equals("Start_Foreground_Action")) {
            scheduleEventAlarm(intent,getApplicationContext());
            startForegroundNotification();
        }else if(intent.getAction().equals("Stop_Foreground_Action")){
            stopForeground(true);
        }
        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
