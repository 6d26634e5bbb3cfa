/*
 * Runs the work triggered by the event alarms. A start action shows a notification with the
 * event's name and address, and an end action deletes the event. Both then remove the event's
 * history entry and ask for a count of the history that remains. A reminder action syncs the event
 * into the device calendar when calendar permission is granted. Database answers come back through
 * the CountCallback methods: a zero count stops the Doze restriction service, and a loaded id
 * deletes the matching calendar event.
 */
package com.pellania.eKithab.service;

import app.util.AppUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.database.EventModel;

import app.calendar.CalendarEventSync;
import app.calendar.PermissionHelper;
import app.chat.listener.CountCallback;
import app.chat.store.DatabaseTasks;
import app.chat.store.MajlisSyncManager;

public class NotifyService extends Service implements CountCallback {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void showMajlisNotification(String name, String address){
        Intent intent  = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("fromMajlisStartNotification",true);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and delivers this
        // intent to it instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flag = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        final PendingIntent contentIntent;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(this, 0, intent, flag);
        }
        else {
            contentIntent = PendingIntent.getActivity(this, 0, intent, flag);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),"default");
        notificationBuilder.setContentTitle(name);
        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setContentText(address);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setAutoCancel(true);
        // On O and above the notification must belong to a channel. The id set on the builder is
        // the one created here, with high importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("10001", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationBuilder.setChannelId("10001");
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The fixed id 100 means a later start notification replaces an earlier one that is still
        // showing.
        notificationManager.notify(100,notificationBuilder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart a START_STICKY service with a null intent, and such a call is
        // skipped here.
        if(intent!=null) {
            if (intent.getAction().equals("start_majlis_notify")) {
                String eventId = intent.getStringExtra("event_id");
                String majlisName = intent.getStringExtra("majlis_name");
                String majlisAddress = intent.getStringExtra("majlis_address");
                Integer requestCode = intent.getIntExtra("eventAlarmid",0);
                showMajlisNotification(majlisName,majlisAddress);
                // Both start and end clear the event's history and recount it. The count answer
                // arrives through onCountLoaded.
                clearHistoryFor(eventId);
                loadHistoryCount();
            } else if (intent.getAction().equals("end_majlis_notify")) {
                String eventId = intent.getStringExtra("event_id");
                Integer requestCode = intent.getIntExtra("eventAlarmid",0);
                removeEvent(eventId);
                clearHistoryFor(eventId);
                loadHistoryCount();
            } else if(intent.getAction().equals("remainder_majlis_notify")){
                if(new PermissionHelper().hasCalendarPermission(this)) {
                    EventModel eventModel = (EventModel) intent.getSerializableExtra("MajlisSetRemainder");
                    new CalendarEventSync(this, eventModel, false,false);
                }
            }
        }
        return Service.START_STICKY;
    }

    private void removeEvent(String eventId) {
        MajlisSyncManager.getInstance(this).deleteEvent(eventId);
    }

    private void clearHistoryFor(String eventId){
        // loadTopicName reports through onNameLoaded, which deletes the calendar event for the
        // returned id. The history entry is then removed for the same event id.
        new DatabaseTasks(this).loadTopicName(eventId,this);
        new DatabaseTasks(this).removeHistoryEntry(eventId);
    }

    private void loadHistoryCount(){
        new DatabaseTasks(this).countHistory(this);
    }

    @Override
    public void onSaved() {
    }

    @Override
    public void onCountLoaded(int status) {
        // Any count other than zero leaves the Doze restriction service running, for example while
        // another event still has history.
        if(status==0){
            AppUtils.stopDozeRestrictService(this);
        }
    }

    @Override
    public void onNameLoaded(String id) {
         if(id!=null) {
             new CalendarEventSync(this).deleteEvent(id);
         }
    }
}
