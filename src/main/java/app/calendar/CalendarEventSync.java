/*
 * Copies an EventModel into the device calendar, adds a reminder for it and then starts a
 * foreground notification service for the event's time window. The full constructor passes this
 * object to loadTopics as the listener. The stored ChatMessage rows then reach onMessagesLoaded,
 * which runs saveEvent. saveEvent either inserts a calendar event and its reminder
 * (insertReminder, then pushReminder), or updates the existing event (pushEvent). Each path writes
 * the calendar ids back as a ChatMessage through insertMessage, and onSaved refreshes the
 * invitation screen. startMillis, endMillis and eventId are shared state: saveEvent writes them
 * and startNotifyService reads them, so the service must start only after a successful save.
 */
package app.calendar;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import androidx.fragment.app.Fragment;

import app.callbacks.AppState;
import app.callbacks.ResultListener;
import app.chat.store.BookmarkPath;
import app.chat.store.ChatMessage;
import app.chat.store.DatabaseTasks;
import app.chat.store.LibraryItem;
import app.chat.store.ParentPath;
import app.chat.store.PathItem;
import app.fragments.MajlisInvitationFragment;
import app.chat.listener.CountCallback;
import app.process.ProcessUtils;
import app.util.AppUtils;

import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.database.RecentlyViewedItem;
import com.pellania.eKithab.service.DozEModeEnteryRestrictService;
import com.pellania.eKithab.service.NotifyService;

import java.util.List;
import java.util.logging.ErrorManager;

public class CalendarEventSync implements ResultListener, CountCallback {

    /**
     * Epoch milliseconds parsed from the event's start and finish strings; they stay 0 until
     * saveEvent parses them.
     */
    long startMillis, endMillis;
    /**
     * Calendar event id used for the reminder and the alarm. It comes from the insert result, or
     * on the update path from the stored message's receiverUid.
     */
    long eventId;
    Context context;
    EventModel event;
    DatabaseTasks databaseTasks;
    private ErrorManager errorManager = null;
    private boolean forceInsert = false;

    /**
     * Leaves event and databaseTasks null, so only methods that need just context are usable, such
     * as cancelNotification and deleteEvent.
     */
    public CalendarEventSync(Context context) {
        this.context = context;
    }

    /**
     * Starts loading stored messages at once, keyed by event.eventId, so event must be non-null.
     * The rest of the work happens when the messages come back through the listener callbacks.
     */
    public CalendarEventSync(Context context, EventModel event, boolean eventDeletion, boolean forceInsert) {
        this.context = context;
        this.event = event;
        this.forceInsert = forceInsert;
        databaseTasks = new DatabaseTasks(context);
        databaseTasks.loadTopics(this.event.eventId, this);


    }

    /**
     * Rewrites the stored record with the event's current name and times. It keeps the uuid and
     * the calendar ids (userToken, userMessage, receiverUid) from the existing message, so the
     * next sync still finds the same calendar rows.
     */
    private void pushEvent(ChatMessage chatMessage) {
        ChatMessage chatMessage1 = new ChatMessage();
        chatMessage1.setUuid(chatMessage.uuid);
        chatMessage1.setUserName(event.eventName);
        chatMessage1.setTimeStamp(event.startDateAndTime);
        chatMessage1.setSendStatus(event.finishingDateAndTime);
        chatMessage1.setCreatedAt(event.startDateAndTimeFormat);
        chatMessage1.setUpdatedAt(event.finishingDateAndTimeFormat);
        chatMessage1.setUserToken(String.valueOf(chatMessage.userToken));
        chatMessage1.setUserMessage(String.valueOf(chatMessage.userMessage));
        chatMessage1.setReceiverUid(String.valueOf(chatMessage.receiverUid));
        chatMessage1.setMessageType("2");
        new DatabaseTasks(context).insertMessage(chatMessage1, this);
    }



    /**
     * Any exception here, including a date that does not match "dd-MM-yyyy HH:mm", is swallowed
     * and gives false, so no alarm is started with the zero or stale startMillis, endMillis and
     * eventId.
     */
    private boolean saveEvent( List<ChatMessage> messages) {
        try {
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, 1);
            event.put(CalendarContract.Events.TITLE, this.event.eventName);
            event.put(CalendarContract.Events.DESCRIPTION, this.event.description);
            event.put(CalendarContract.Events.EVENT_LOCATION, this.event.address);

            // Any string that does not fit the pattern throws, so the catch below returns false
            // and no calendar write happens.
            startMillis = AppUtils.parseDate(this.event.startDateAndTime, "dd-MM-yyyy HH:mm").getTime();

            endMillis = AppUtils.parseDate(this.event.finishingDateAndTime, "dd-MM-yyyy HH:mm").getTime();


            event.put(CalendarContract.Events.DTSTART, startMillis);
            event.put(CalendarContract.Events.DTEND, endMillis);
            event.put(CalendarContract.Events.STATUS, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC/GMT +5:30");
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            ContentResolver cr = context.getApplicationContext().getContentResolver();
            // A new calendar row is inserted when nothing is stored for this event. Otherwise the
            // first stored message decides between insert and update.
            if (messages.size() == 0 && !forceInsert) {
                Uri eventUri = cr.insert(Uri.parse("content://com.android.calendar/events"), event);
                // The inserted row's id is the last path segment of the returned Uri. A null Uri
                // throws here and is caught, giving false.
                eventId = Long.parseLong(eventUri.getLastPathSegment());

            } else {

                // userToken holds the calendar event id saved by pushReminder. A null result means
                // no stored message or no reminder rows for that event, and either case falls back
                // to inserting a new event.
                Long eventId = messages.size() == 0 ? null : findReminderId(messages.get(0).userToken);
                if (eventId == null) {
                    Uri eventUri = cr.insert(Uri.parse("content://com.android.calendar/events"), event);
                    this.eventId = Long.parseLong(eventUri.getLastPathSegment());


                } else {
                    Uri updateUri = null;
                    // Updates the calendar row whose id is stored in userToken. A non-numeric
                    // token throws NumberFormatException, which the catch turns into false.
                    updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(messages.get(0).userToken));
                    context.getApplicationContext().getContentResolver().update(updateUri, event, null, null);
                    pushEvent(messages.get(0));
                    this.eventId = Long.parseLong(messages.get(0).receiverUid);
                    // Returning here skips insertReminder, so an update does not add a second
                    // reminder to an event that already has one.
                    return true;

                }
            }


            // Only the two insert branches get here, and both have just set this.eventId, which
            // insertReminder needs.
            insertReminder();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    // Now add a reminder for the above event
    private void insertReminder() {
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, this.eventId);
        // The alert fires 2 minutes before DTSTART. Any exception from this insert reaches
        // saveEvent's catch, because this method runs inside that try.
        reminder.put(CalendarContract.Reminders.MINUTES, 2);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        ContentResolver cr = context.getApplicationContext().getContentResolver();
        Uri uri = cr.insert(Uri.parse("content://com.android.calendar/reminders"), reminder);
        pushReminder(Long.parseLong(uri.getLastPathSegment()));


    }

    /**
     * Returns the _ID of the last reminder row the cursor yields, so when an event has several
     * reminders the final one wins. It returns null when there are none.
     */
    private Long findReminderId(String userToken) {
        String[] projection = new String[]{CalendarContract.Reminders._ID, CalendarContract.Reminders.METHOD, CalendarContract.Reminders.MINUTES};
        ContentResolver cr = context.getApplicationContext().getContentResolver();
        Cursor cur = CalendarContract.Reminders.query(cr, Long.parseLong(userToken), projection);
        Long reminderId = null;
        while (cur != null && cur.moveToNext()) {
            reminderId = cur.getLong(0);

        }
        cur.close();
        return reminderId;
    }

    /**
     * Saves the calendar link for the event. uuid is the same event.eventId the constructor loads
     * by, userToken and receiverUid both hold the calendar event id, and userMessage holds the
     * reminder id. saveEvent reads userToken and receiverUid from this record on the next sync.
     */
    private void pushReminder(Long reminderId) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setUuid(event.eventId);
        chatMessage.setUserName(event.eventName);
        chatMessage.setTimeStamp(event.startDateAndTime);
        chatMessage.setSendStatus(event.finishingDateAndTime);
        chatMessage.setCreatedAt(event.startDateAndTimeFormat);
        chatMessage.setUpdatedAt(event.finishingDateAndTimeFormat);
        chatMessage.setUserToken(String.valueOf(eventId));
        chatMessage.setUserMessage(String.valueOf(reminderId));
        chatMessage.setReceiverUid(String.valueOf(eventId));
        chatMessage.setMessageType("2");
        new DatabaseTasks(context).insertMessage(chatMessage, this);
    }


    /**
     * The remaining listener methods, from here to onNameLoaded, are empty because this class acts
     * only on message loads and saves.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onCountLoaded(int count) {

    }

    @Override
    public void onFilesLoaded(List<LibraryItem> fileItems) {

    }

    @Override
    public void onPdfsLoaded(List<PathItem> fileItems) {

    }

    @Override
    public void onFileItemsLoaded(List<ParentPath> fileItems) {

    }

    @Override
    public void onKithabsLoaded(List<RecentlyViewedItem> recentlyViewedItems) {

    }

    @Override
    public void onSectionsLoaded(List<EventModel> flat) {

    }

    @Override
    public void onFilesUpdated(List<LibraryItem> files) {

    }

    @Override
    public void onCategoriesUpdated(List<BookmarkPath> categories) {

    }

    @Override
    public void onSaved() {
        // Uses the app-wide context, not the field, so the refresh happens only when that context
        // is MainActivity and R.id.frameLayout currently shows a MajlisInvitationFragment.
        Context context = AppState.getInstance().context;
        if (context instanceof MainActivity) {

            Fragment currentFragment = ((MainActivity) context).getSupportFragmentManager().findFragmentById(R.id.frameLayout);


            if (currentFragment instanceof MajlisInvitationFragment) {

                ((MajlisInvitationFragment) currentFragment).refreshData();
            }
        }
    }

    @Override
    public void onMessagesLoaded(List<ChatMessage> messages) {
        // The service starts only after a successful save, which guarantees that startMillis,
        // endMillis and eventId hold this event's values.
        if (saveEvent( messages))
            startNotifyService(this.event);
        return;


    }

    @Override
    public void onFileDownloaded(String filePath, String object, String status) {

    }

    @Override
    public void onProgress(int progress, String categoryName, String fileName) {


    }

    @Override
    public void onNameLoaded(String text) {

    }

    /**
     * To cancel, the request code and the intent's target and action must match the PendingIntent
     * that was scheduled, so both alarm actions are cancelled. Extras do not take part in matching.
     */
    public void cancelNotification(int requestCode) {
        // Each action gets its own try, so a failure cancelling one alarm does not stop the other
        // from being cancelled.
        for (String action : new String[]{"start_majlis_notify", "end_majlis_notify"})
        try {
            Intent serviceIntent = new Intent(context, NotifyService.class).setAction(action);

            PendingIntent pendingIntent = null;
            // From Android 12 (S) a PendingIntent must state its mutability. The flags can differ
            // between branches because cancellation matches on the request code and the intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = android.app.PendingIntent.getService(
                        context,
                        requestCode,
                        serviceIntent,
                        android.app.PendingIntent.FLAG_IMMUTABLE
                );
            } else {
                pendingIntent = android.app.PendingIntent.getService(
                        context,
                        requestCode,
                        serviceIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
            }

            if (pendingIntent != null) {
                pendingIntent.cancel();

            }
        } catch (Exception ex) {

        }

    }

    /**
     * Passes the event's name, address, time window and ids to the service as extras. start_date
     * and end_date come from the fields saveEvent set, not from eventitem.
     */
    public void startNotifyService(EventModel eventitem) {


        Intent serviceIntent = new Intent(context, DozEModeEnteryRestrictService.class);
        serviceIntent.setAction("Start_Foreground_Action");


        serviceIntent.putExtra("majlis_name", "Time For " + eventitem.eventName);
        serviceIntent.putExtra("majlis_address", eventitem.address);
        serviceIntent.putExtra("start_date", startMillis);
        serviceIntent.putExtra("end_date", endMillis);
        serviceIntent.putExtra("userId", eventitem.userId);
        serviceIntent.putExtra("eventid", eventitem.eventId);
        // The cast keeps the low 32 bits of the long id, so an id of 2147483648 arrives as
        // -2147483648.
        serviceIntent.putExtra("eventAlarmid", (int) this.eventId);
        // The FROYO check always holds once the SDK is at least O, so this branch means Android
        // 8.0 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            // Plain startService is used when running in the app's main process, whose name equals
            // the package name. Any other process uses startForegroundService, which on Android
            // 8.0 and later requires the service to call startForeground promptly.
            if (ProcessUtils.getProcessName(context).equals(
                    context.getPackageName())) {

                context.startService(serviceIntent);

            } else {

                context.startForegroundService(serviceIntent);
            }

        } else {
            context.startService(serviceIntent);
        }
    }

    /**
     * A null id does nothing. A non-numeric id throws NumberFormatException, which is not caught
     * here.
     */
    public void deleteEvent(String calendarEventId) {

        if (calendarEventId != null) {
            Uri updateUri = null;
            updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(calendarEventId));
            context.getContentResolver().delete(updateUri, null, null);
        }

    }

}
