/*
 * Robolectric tests that drive the majlis reminder flow end to end. CalendarEventSync writes
 * calendar events, reminders and history rows, and DozEModeEnteryRestrictService turns start
 * intents into exact alarms that NotifyService then fires. Boot, package-update and periodic jobs
 * restore alarms, prune sections and turn uploads into library rows. Calendar rows live in the
 * CalendarStore content provider, and Room work runs on a per-test worker thread. The AsyncTask
 * work started by the code under test is counted, so settle() can wait for it. Each test signs in
 * as ME first; afterwards the database is closed and its holder singleton cleared, so the next
 * test opens a fresh one.
 */
package com.pellania.eKithab.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.pellania.eKithab.database.AppKithabDatabase;
import com.pellania.eKithab.database.EventModel;
import com.pellania.eKithab.database.ItemListFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import app.calendar.CalendarEventSync;
import app.callbacks.AppState;
import app.chat.store.ChatMessage;
import app.chat.store.KithabDatabaseHolder;
import app.chat.store.LibraryItem;
import app.chat.store.MajlisSyncManager;
import app.chat.store.ParentPath;
import app.util.AppUtils;

/** Jobs J20-J23: calendar, alarms, boot and update, new files. */
@RunWith(RobolectricTestRunner.class)
public class MajlisEventsTest {
    /**
     * ME is the signed-in user, so majlis created with it take the creator's path; OTHER marks a
     * majlis someone else created.
     */
    private static final String ME = "a@example.com", OTHER = "b@example.com";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A per-test thread that runs every Room call made through room() and the final close; it is
     * shut down after each test.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * These are static, so all tests in the class share them: tasks runs AsyncTask work one job at
     * a time, and pending counts jobs that were queued but have not yet finished, which settle()
     * polls.
     */
    private static final ExecutorService tasks = Executors.newSingleThreadExecutor();
    private static final AtomicInteger pending = new AtomicInteger();
    /**
     * The calendar provider registered under com.android.calendar; count() and calendar() read its
     * tables, and closeDatabase shuts it down.
     */
    private CalendarStore provider;

    @Before
    public void signInWithCalendar() throws Exception {
        provider = Robolectric.setupContentProvider(CalendarStore.class, "com.android.calendar");
        // the database tasks run one at a time, as on AsyncTask's serial executor, and are counted
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            // The job is counted before it is queued, so settle() sees it as pending even before
            // the task thread picks it up.
            pending.incrementAndGet();
            tasks.execute(() -> {
                try {
                    task.run();
                } finally {
                    // The count is dropped in finally, so a task that throws still lowers it and
                    // settle() can stop waiting.
                    pending.decrementAndGet();
                }
            });
        });
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Intent account = new Intent().putExtra("id", "1").putExtra("email", ME)
                .putExtra("displayName", "A").putExtra("photoUrl", "http://localhost/a.png");
        // Signs in to Firebase Auth with the account built above, so ME is the current user for
        // the creator-versus-others cases.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(GoogleSignIn.getSignedInAccountFromIntent(account).getResult().getIdToken(), null));
        // Clears the MajlisSyncManager singleton by reflection, so no instance carries over from
        // an earlier test.
        setStatic(MajlisSyncManager.class, "instance", null);
    }

    @After
    public void closeDatabase() throws Exception {
        AppState.getInstance().context = null;
        // Closes the database on the worker thread and waits for it before the holder's instance
        // is cleared, so the next getInstance opens a new database.
        worker.submit(() -> KithabDatabaseHolder.getInstance(app).getDatabase().close()).get();
        setStatic(KithabDatabaseHolder.class, "instance", null);
        worker.shutdown();
        provider.shutdown();
    }

    /** J20: each published majlis goes into the calendar with a 2-minute reminder and starts its alarm; clearing one cancels only its own. */
    @Test
    public void publishedMajlisGoesToCalendarAndClearingItCancelsOnlyItsAlarm() throws Exception {
        // Burda by ME runs on 5 March 2030 from 18:30 to 20:00; Mawlid by OTHER runs on 6 March
        // from 19:30 to 21:30 (see event()).
        EventModel mine = event("Burda", ME, 5, 18), others = event("Mawlid", OTHER, 6, 19);
        mine.eventId = "m1";
        others.eventId = "m2";
        // as MajlisSyncManager does once the majlis is in the Realtime Database
        for (EventModel e : new EventModel[]{mine, others}) new CalendarEventSync(app, e, false, false);
        settle();

        // As the assertions below read each history row: uuid is the majlis id, userName its name,
        // userToken the calendar event id and userMessage the reminder row id.
        Map<String, ChatMessage> reminders = reminders();
        assertEquals(2, reminders.size());
        List<Intent> alarmStarts = started();
        assertEquals(2, alarmStarts.size());
        for (ChatMessage stored : reminders.values()) {
            // m1 is Burda (day 5, 18:30) and m2 is Mawlid (day 6, 19:30).
            int day = stored.uuid.equals("m1") ? 5 : 6, hour = day == 5 ? 18 : 19;
            ContentValues event = calendar("events/" + stored.userToken);
            assertEquals(stored.userName, event.getAsString("title"));
            // For Burda, dtstart is 5 March 18:30 and dtend is 5 March 20:00, the finishing time
            // event() set for hour + 2.
            assertEquals(millis(day, hour, 30), (long) event.getAsLong("dtstart"));
            assertEquals(millis(day, hour + 2, 0), (long) event.getAsLong("dtend"));
            ContentValues reminder = calendar("reminders/" + stored.userMessage);
            assertEquals(stored.userToken, reminder.getAsString("event_id"));
            // The reminder fires two minutes before the start, using method 1, which is
            // CalendarContract's alert method.
            assertEquals(2, (int) reminder.getAsInteger("minutes"));
            assertEquals(1, (int) reminder.getAsInteger("method"));
            // The two start intents may come in either order, so the one whose eventid matches
            // this row is picked.
            Intent start = alarmStarts.get(alarmStarts.get(0).getStringExtra("eventid").equals(stored.uuid) ? 0 : 1);
            assertEquals("Start_Foreground_Action", start.getAction());
            // The alarm id in the start intent is the calendar event id parsed as an int.
            assertEquals(Integer.parseInt(stored.userToken), start.getIntExtra("eventAlarmid", 0));
            assertEquals(millis(day, hour, 30), start.getLongExtra("start_date", 0));
        }
        // Starting the keeper with each intent schedules the alarms counted next.
        for (Intent start : alarmStarts) runService(DozEModeEnteryRestrictService.class, start);
        List<ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(2, alarms.size());

        // "clear reminder" on Mawlid, with the calendar id its history row holds, as the invitation
        // screen does; then a mistaken id, which clears nothing
        for (String calendarId : new String[]{reminders.get("Mawlid").userToken, "999"}) {
            // deleteEvent removes the calendar event by its id, and cancelNotification cancels the
            // alarm under the same number; with 999, neither call matches anything.
            new CalendarEventSync(app).deleteEvent(calendarId);
            new CalendarEventSync(app).cancelNotification(Integer.parseInt(calendarId));
        }
        // Only Burda's event is left, so the mistaken id 999 removed nothing.
        assertEquals(1, count("events"));
        assertNotNull(calendar("events/" + reminders.get("Burda").userToken));
        for (ScheduledAlarm alarm : alarms) {
            // The comparison is true only for m2's PendingIntent: Mawlid's alarm is cancelled and
            // Burda's is not.
            assertEquals(alarm.operation.equals(alarmOf("m2", alarms)), shadowOf(alarm.operation).isCanceled());
        }
    }

    /** J20: a forced insert with nothing stored still goes into the calendar; a majlis whose date cannot be read starts no alarm. */
    @Test
    public void forcedInsertGoesToCalendarAndAnUnreadableDateStartsNoAlarm() throws Exception {
        EventModel forced = event("Burda", ME, 5, 18), unreadable = event("Mawlid", OTHER, 6, 19);
        forced.eventId = "m1";
        unreadable.eventId = "m2";
        // Time first with slashes, a form AppUtils.parseDate returns null for (see the date test).
        unreadable.setStartDateAndTime("18:30 06/03/2030");
        // The fourth argument, true, forces the insert.
        new CalendarEventSync(app, forced, false, true);
        new CalendarEventSync(app, unreadable, false, false);
        settle();
        // Only the forced Burda reaches the calendar: one event and one reminder.
        assertEquals(1, count("events"));
        assertEquals(1, count("reminders"));
        List<Intent> starts = started();
        assertEquals(1, starts.size());
        assertEquals("m1", starts.get(0).getStringExtra("eventid"));
    }

    /** J21: a reminder request sets one exact alarm per majlis (its end for the creator, its start for others); the alarms notify and remove ended events. */
    @Test
    public void remindersSetExactAlarmsThatNotifyAndRemoveEndedMajlis() throws Exception {
        EventModel mine = event("Burda", ME, 5, 18), others = event("Mawlid", OTHER, 6, 19);
        mine.eventId = "m1";
        others.eventId = "m2";
        for (EventModel e : new EventModel[]{mine, others}) {
            // Each majlis is written to the Realtime Database first, since the end alarm later
            // removes it from there.
            FirebaseDatabase.getInstance().getReference("Majlis Entries").child(e.eventId).setValue(e);
        }
        // the bell tapped on each majlis, on Mawlid twice
        for (EventModel e : new EventModel[]{mine, others, others}) {
            // Mawlid goes through twice, yet the counts below show that the second tap adds no
            // second event or reminder.
            runService(NotifyService.class, new Intent(app, NotifyService.class)
                    .setAction("remainder_majlis_notify").putExtra("MajlisSetRemainder", e));
            settle();
        }
        assertEquals(2, count("events"));
        assertEquals(2, count("reminders"));
        Service keeper = null;
        // Every start intent is run so both alarms get set; keeper ends up as the service started
        // with the last intent.
        for (Intent start : started()) keeper = runService(DozEModeEnteryRestrictService.class, start);
        assertEquals("Majlis Alert Running",
                shadowOf(keeper).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));

        List<ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        // ME's Burda gets the end alarm and OTHER's Mawlid the start alarm.
        Intent end = shadowOf(alarmOf("m1", alarms)).getSavedIntent(), start = shadowOf(alarmOf("m2", alarms)).getSavedIntent();
        assertEquals("end_majlis_notify", end.getAction());
        assertEquals("start_majlis_notify", start.getAction());
        for (ScheduledAlarm alarm : alarms) {
            boolean mineAlarm = alarm.operation.equals(alarmOf("m1", alarms));
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            // Both alarms are RTC_WAKEUP: Burda fires at its end, 5 March 20:00, and Mawlid at its
            // start, 6 March 19:30.
            assertEquals(mineAlarm ? millis(5, 20, 0) : millis(6, 19, 30), alarm.triggerAtTime);
        }

        // The alarms are fired by hand: the start alarm shows the notification and the end alarm
        // removes Burda.
        runService(NotifyService.class, start);
        runService(NotifyService.class, end);
        settle();
        // Notification id 100 carries the majlis name in its title and the address as its text.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(100);
        assertEquals("Time For Mawlid", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Mawlid hall", shown.extras.getString(Notification.EXTRA_TEXT));
        // Only the ended majlis, m1, is gone from the Realtime Database; m2 stays.
        assertNull(FirebaseDatabase.getInstance().getReference("Majlis Entries/m1").get().getResult().getValue());
        assertNotNull(FirebaseDatabase.getInstance().getReference("Majlis Entries/m2").get().getResult().getValue());
        // With both alarms fired, no calendar event and no reminder row remain, and the keeper was
        // told to stop.
        assertEquals(0, count("events"));
        assertTrue(reminders().isEmpty());
        assertEquals("Stop_Foreground_Action", last(started()).getAction());

        // the periodic job finds no reminders left and stops the alarm keeper too
        Robolectric.buildService(NotificationService.class).create().get().onStartJob(null);
        settle();
        assertEquals("Stop_Foreground_Action", last(started()).getAction());
    }

    /** J21: a second majlis set on the same request code gets an alarm with its own id, name and address. */
    @Test
    public void anAlarmSetAgainOnItsRequestCodeCarriesTheNewMajlis() {
        // Four start intents, all with alarm id 7: ME and then OTHER, each with m1 and then m2.
        for (String user : new String[]{ME, OTHER}) {
            for (String id : new String[]{"m1", "m2"}) {
                runService(DozEModeEnteryRestrictService.class, new Intent("Start_Foreground_Action").putExtra("userId", user)
                        .putExtra("eventid", id).putExtra("majlis_name", id).putExtra("majlis_address", id + " hall").putExtra("eventAlarmid", 7));
            }
        }
        List<ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        // Two alarms remain, not four: ME's and OTHER's requests lead to an end alarm and a start
        // alarm, and on request code 7 each later m2 replaces m1.
        assertEquals(2, alarms.size());
        for (ScheduledAlarm alarm : alarms) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            assertEquals("m2", fired.getStringExtra("event_id"));
            // Only the start alarm carries an address to check.
            if (fired.getAction().equals("start_majlis_notify")) assertEquals("m2 hall", fired.getStringExtra("majlis_address"));
        }
    }

    /** J22: after a reboot the reminders of live majlis get their alarms again (none for a cancelled one); both periodic jobs are scheduled. */
    @Test
    public void rebootRestoresAlarmsOfLiveMajlisAndSchedulesBothJobs() throws Exception {
        EventModel mine = event("Burda", ME, 5, 18), others = event("Mawlid", OTHER, 6, 19), cancelled = event("Ziyarah", OTHER, 7, 10);
        mine.eventId = "m1";
        others.eventId = "m2";
        cancelled.eventId = "m3";
        // Because it is cancelled, this majlis must get no alarm back after the reboot.
        cancelled.status = AppUtils.statusCancelled;
        room(db -> {
            for (EventModel e : new EventModel[]{mine, others, cancelled}) db.eventModelDao().insert(e);
            return null;
        });
        for (EventModel e : new EventModel[]{mine, others, cancelled}) new CalendarEventSync(app, e, false, false);
        settle();
        Map<String, ChatMessage> before = reminders();
        // Drains the start intents from the sync itself, so the next started() call holds only
        // what the boot broadcast started.
        started();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();
        Map<String, Integer> restored = new TreeMap<>();
        // Maps each restarted eventid to its alarm id; a TreeMap makes the order of the starts
        // irrelevant to the comparison.
        for (Intent start : started()) restored.put(start.getStringExtra("eventid"), start.getIntExtra("eventAlarmid", 0));
        Map<String, Integer> expected = new TreeMap<>();
        // Each restored alarm id equals the calendar event id stored before the reboot, and m3 is
        // absent.
        expected.put("m1", Integer.parseInt(before.get("Burda").userToken));
        expected.put("m2", Integer.parseInt(before.get("Mawlid").userToken));
        assertEquals(expected, restored);
        // The reboot neither adds nor removes calendar rows: all three stay, the cancelled one
        // included.
        assertEquals(3, count("events"));
        assertEquals(3, count("reminders"));
        assertBothJobsScheduled();
    }

    /** J22: the update to version 51 drops the old Kithab/Others section; both periodic jobs are scheduled. */
    @Test
    public void updateDropsKithabOthersAndSchedulesBothJobs() throws Exception {
        room(db -> {
            // Two Kithab sections, each with a path row and an item-list row; only Others is
            // expected to go.
            for (String section : new String[]{"Others", "Seerah"}) {
                ParentPath path = new ParentPath();
                path.setRootFolder("Kithab");
                path.setParentFolder(section);
                db.parentPathDao().insert(path);
                ItemListFile files = new ItemListFile();
                files.setRootFolder("Kithab");
                files.setParentFolder(section);
                // Each section lists one file named after it, e.g. Seerah.pdf.
                files.setItemFileNames(new ArrayList<>(List.of(section + ".pdf")));
                files.setFavourites(new ArrayList<>());
                db.itemListFileDao().insert(files);
            }
            return null;
        });
        // ACTION_MY_PACKAGE_REPLACED is the broadcast that follows an app update.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        settle();
        List<ParentPath> paths = room(db -> db.parentPathDao().getAll());
        assertEquals(1, paths.size());
        assertEquals("Seerah", paths.get(0).getParentFolder());
        List<ItemListFile> files = room(db -> db.itemListFileDao().getAll());
        assertEquals(1, files.size());
        assertEquals("Seerah", files.get(0).getParentFolder());
        assertBothJobsScheduled();
    }

    /** J23: the periodic job turns new uploads into rows and a notification each; known files and a record without a name notify nothing. */
    @Test
    public void newUploadsBecomeRowsWithOneNotificationEach() throws Exception {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        upload("Kithab", "Seerah", "burda.pdf");
        // The job is started once; the second upload below is still seen without another
        // onStartJob, so its listeners stay registered.
        Robolectric.buildService(NotificationKithabService.class).create().get().onStartJob(null);
        settle();
        // The title is the file name followed by Created, under notification id 0.
        assertEquals("burda.pdf Created", title(shadowOf(notifications).getNotification(0)));
        upload("Naath", "Madh", "qasida.pdf");
        settle();
        // The same id 0 is used again, so the newer upload's notification replaces the first; its
        // text is the section.
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("qasida.pdf Created", title(shown));
        assertEquals("Madh", shown.extras.getString(Notification.EXTRA_TEXT));

        List<LibraryItem> books = room(db -> db.libraryItemDao().getAllItems());
        assertEquals(2, books.size());
        // Each new book row is stored already marked as read.
        for (LibraryItem book : books) assertTrue(book.read);
        // Each upload adds one setting row, one path row and one item-list row, so there are two
        // of each.
        assertEquals(2, (int) room(db -> db.settingDao().getCount()));
        assertEquals(2, room(db -> db.parentPathDao().getAll()).size());
        assertEquals(2, room(db -> db.itemListFileDao().getAll()).size());

        // Cleared, so the empty check below sees only what the nameless record causes.
        notifications.cancelAll();
        // A record with a Category but no FileName.
        HashMap<String, Object> nameless = new HashMap<>();
        nameless.put("Category", "Aqeeda");
        FirebaseDatabase.getInstance().getReference("Aqeeda").child("untitled").setValue(nameless);
        // A fresh job instance, started again, still ignores the nameless record and adds no row.
        Robolectric.buildService(NotificationKithabService.class).create().get().onStartJob(null);
        settle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(2, room(db -> db.libraryItemDao().getAllItems()).size());
    }

    /** J23: once the system stops the job, its listeners are gone and a later upload notifies nothing. */
    @Test
    public void aStoppedJobNotifiesNoLaterUpload() {
        NotificationKithabService job = Robolectric.buildService(NotificationKithabService.class).create().get();
        job.onStartJob(null);
        // Stopping right after starting removes the listeners, so nothing is listening when the
        // upload below arrives.
        job.onStopJob(null);
        upload("Kithab", "Seerah", "burda.pdf");
        settle();
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    /** The date rule the calendar and alarms rest on: "dd-MM-yyyy HH:mm", day first, local time; other forms give no date. */
    @Test
    public void majlisTimesAreReadDayFirstAndOtherFormsGiveNoDate() {
        // The date is read day first, so 05-03-2030 is 5 March, in the default time zone like
        // millis().
        assertEquals(millis(5, 18, 30), AppUtils.parseDate("05-03-2030 18:30", "dd-MM-yyyy HH:mm").getTime());
        assertEquals("05-03-2030 18:30", AppUtils.formatDate(millis(5, 18, 30), "dd-MM-yyyy HH:mm"));
        // Any other layout gives null rather than a date.
        assertNull(AppUtils.parseDate("18:30 05/03/2030", "dd-MM-yyyy HH:mm"));
    }

    /**
     * Checks that exactly the two periodic jobs are pending, each repeating every 15 minutes
     * (900000 ms) and persisted across reboots.
     */
    private void assertBothJobsScheduled() {
        Map<Integer, String> jobs = new TreeMap<>();
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            assertEquals(15 * 60 * 1000, job.getIntervalMillis());
            assertTrue(job.isPersisted());
            // The map is keyed by job id with the service class as value; it must equal the two
            // expected entries, so an extra or a missing job fails.
            jobs.put(job.getId(), job.getService().getClassName());
        }
        Map<Integer, String> expected = new TreeMap<>();
        expected.put(state.AppState.NOTIFICATION_JOB_ID, NotificationService.class.getName());
        expected.put(state.AppState.KITHAB_JOB_ID, NotificationKithabService.class.getName());
        assertEquals(expected, jobs);
    }

    /**
     * Builds a new majlis on the given day of March 2030 that runs from hour:30 to (hour + 2):00,
     * with the name plus " hall" as its address; e.g. day 5, hour 18 gives "05-03-2030 18:30" and
     * "05-03-2030 20:00".
     */
    private static EventModel event(String name, String user, int day, int hour) {
        EventModel event = new EventModel();
        event.setEventName(name);
        event.setUserId(user);
        event.setAddress(name + " hall");
        event.setStatus(AppUtils.STATUS_NEW);
        // %02d pads the day but the hour is not padded; every call here passes an hour of 10 or
        // more, which prints as two digits.
        event.setStartDateAndTime(String.format("%02d-03-2030 %d:30", day, hour));
        event.setFinishingDateAndTime(String.format("%02d-03-2030 %d:00", day, hour + 2));
        return event;
    }

    /** As the admin upload writes a book's record. */
    private static void upload(String category, String section, String file) {
        HashMap<String, Object> record = new HashMap<>();
        record.put("FileName", file);
        record.put("Category", category);
        record.put("Section", section);
        record.put("Status", "Created");
        // The record is stored at category/file name without .pdf, e.g. Kithab/burda.
        FirebaseDatabase.getInstance().getReference(category).child(file.replace(".pdf", "")).setValue(record);
    }

    /**
     * Month 2 is March, since GregorianCalendar counts months from 0; the result is in the default
     * time zone.
     */
    private static long millis(int dayOfMarch2030, int hour, int minute) {
        return new GregorianCalendar(2030, 2, dayOfMarch2030, hour, minute).getTimeInMillis();
    }

    private static String title(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /**
     * Finds the scheduled alarm whose saved intent has eventId as its event_id; when none matches
     * it returns null, which equals no PendingIntent in the comparisons above.
     */
    private static android.app.PendingIntent alarmOf(String eventId, List<ScheduledAlarm> alarms) {
        for (ScheduledAlarm alarm : alarms) {
            if (eventId.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("event_id"))) return alarm.operation;
        }
        return null;
    }

    /**
     * Gives the row count of a calendar table such as events or reminders.
     */
    private int count(String table) {
        try (Cursor rows = app.getContentResolver().query(Uri.parse("content://com.android.calendar/" + table), null, null, null, null)) {
            return rows.getCount();
        }
    }

    /** The calendar row at path, null when there is none. */
    private ContentValues calendar(String path) {
        try (Cursor rows = app.getContentResolver().query(Uri.parse("content://com.android.calendar/" + path), null, null, null, null)) {
            ContentValues row = new ContentValues();
            // With no row the method returns null, so a missing event fails assertNotNull.
            if (!rows.moveToFirst()) return null;
            DatabaseUtils.cursorRowToContentValues(rows, row);
            return row;
        }
    }

    /** The stored reminders (AddRemainder rows) by majlis name. */
    private Map<String, ChatMessage> reminders() throws Exception {
        Map<String, ChatMessage> byName = new TreeMap<>();
        for (ChatMessage row : room(db -> db.chatMessageDao().getAll())) byName.put(row.userName, row);
        return byName;
    }

    /** Services started since the last call. */
    private List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        // Drains Robolectric's queue of started services, so each start is seen by one call only.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) intents.add(next);
        return intents;
    }

    /**
     * Builds the service, creates it and sends one onStartCommand (flags 0, start id 1), then
     * returns it so callers can read its foreground notification.
     */
    private static <S extends Service> S runService(Class<S> type, Intent intent) {
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    /**
     * Runs work on the worker thread and blocks for its result; an exception thrown inside reaches
     * the caller wrapped in ExecutionException.
     */
    private <T> T room(Function<AppKithabDatabase, T> work) throws Exception {
        return worker.submit(() -> work.apply(KithabDatabaseHolder.getInstance(app).getDatabase())).get();
    }

    /** Runs the main looper and the database tasks until both are idle. */
    private static void settle() {
        // The loop continues until no task is pending and the main looper is idle, because a
        // finished task can post to the main looper and main-looper work can queue new tasks; the
        // yield lets the task thread run between passes.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        } while (pending.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Writes a static field by reflection; here it clears private singletons.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
