/*
 * Tests the majlis event, reminder and chat message tables through their DAOs on
 * `DatabaseTestBase`'s worker. `event` and `packet` build rows with just the fields the queries
 * read. The event tests cover selecting by user, by status and by end date, with one status
 * excluded. The chat tests cover a two-way conversation, the resend queue, per-user listing and
 * deletion.
 */
package app.chat.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pellania.eKithab.database.EventModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.callbacks.SelectionState;

@RunWith(RobolectricTestRunner.class)
public class MajlisAndChatTablesTest extends DatabaseTestBase {
    /**
     * One day in milliseconds, 86_400_000, used to place finishing times a day before or after
     * now.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Only the id, user, status, name and finishing time are set; the queries below read nothing
     * else.
     */
    private static EventModel event(String eventId, String userId, String status, long finishing) {
        EventModel event = new EventModel();
        event.setEventId(eventId);
        event.setUserId(userId);
        event.setStatus(status);
        event.setEventName("Majlis " + eventId);
        event.setFinishingDateAndTimeFormat(new Date(finishing));
        return event;
    }

    @Test
    public void majlisEventsAreSelectedByUserDateAndStatusAndDeletedById() throws Exception {
        onWorker(db -> {
            long now = System.currentTimeMillis();
            EventModel mine = event("e1", "me", "New", now + DAY);
            SelectionState recital = new SelectionState();
            recital.selectedName = "burda.pdf";
            // The recital list is stored with the event and read back, as the check on `own`
            // shows.
            mine.setRecitals(Collections.singletonList(recital));
            db.eventModelDao().insert(mine);
            db.eventModelDao().insert(event("e2", "other", "New", now + DAY));
            db.eventModelDao().insert(event("e3", "other", "Cancelled", now + DAY));
            db.eventModelDao().insert(event("e4", "other", "New", now - DAY));
            // `e4` is inserted a second time with a new status; the lookup by id later returns
            // `Updated`.
            db.eventModelDao().insert(event("e4", "other", "Updated", now - DAY));

            List<EventModel> own = db.eventModelDao().getByUser("me");
            assertEquals(1, own.size());
            assertEquals("burda.pdf", own.get(0).recitals.get(0).selectedName);
            // Of the other users' events, only `e3` has the status `Cancelled`.
            assertEquals("e3", db.eventModelDao().getOthersByStatus("me", "Cancelled").get(0).eventId);
            // Excludes `me` and the cancelled `e3`; `e4` ended a day before now, so only `e2` ends
            // after it.
            List<EventModel> upcoming = db.eventModelDao().getOthersEndingAfter("me", "Cancelled", new Date(now));
            assertEquals(1, upcoming.size());
            assertEquals("e2", upcoming.get(0).eventId);
            assertEquals("Updated", db.eventModelDao().getByEventId("e4", "Cancelled").get(0).status);
            // The second argument is a status to leave out, so the cancelled `e3` is not found by
            // its own id.
            assertTrue(db.eventModelDao().getByEventId("e3", "Cancelled").isEmpty());

            // Deletes by the entity just read back, so the row's stored key is used.
            db.eventModelDao().delete(upcoming.get(0));
            assertTrue(db.eventModelDao().getByEventId("e2", "Cancelled").isEmpty());
        });
    }

    @Test
    public void remindersAreStoredPerEventAndRemovedByIt() throws Exception {
        onWorker(db -> {
            ChatMessage reminder = new ChatMessage();
            reminder.setUuid("e1");
            // Reminders reuse `ChatMessage`: `uuid` holds the event id and `userToken` holds a
            // calendar entry URI.
            reminder.setUserToken("content://com.android.calendar/events/7");
            reminder.setCreatedAt(new Date(1_700_000_000_000L));
            db.chatMessageDao().insert(reminder);
            reminder.setUuid("e2");
            // The same object with only a new `uuid` makes a second row, as the count of 2 shows.
            db.chatMessageDao().insert(reminder);

            assertEquals(2, db.chatMessageDao().getCount());
            assertEquals("content://com.android.calendar/events/7", db.chatMessageDao().findUserTokenByUuid("e1"));
            List<ChatMessage> forEvent = db.chatMessageDao().findByUuid("e2");
            assertEquals(1, forEvent.size());
            assertEquals(new Date(1_700_000_000_000L), forEvent.get(0).createdAt);

            db.chatMessageDao().deleteByUuid("e1");
            assertEquals(1, db.chatMessageDao().getAll().size());
            assertEquals("e2", db.chatMessageDao().getAll().get(0).uuid);
        });
    }

    /**
     * Sets every field the chat queries read; `sendStatus` 1 marks a sent packet and 0 an unsent
     * one, going by `findUnsentByUuid`.
     */
    private static ChatPacket packet(String uuid, String receiverUid, String timeStamp, int sendStatus) {
        ChatPacket packet = new ChatPacket();
        packet.uuid = uuid;
        packet.userName = uuid + " name";
        packet.receiverUid = receiverUid;
        packet.timeStamp = timeStamp;
        packet.userMessage = "hello";
        packet.sendStatus = sendStatus;
        return packet;
    }

    @Test
    public void chatMessagesFormConversationsAUserListAndAResendQueue() throws Exception {
        onWorker(db -> {
            ChatPacketDao chat = db.chatPacketDao();
            chat.insert(packet("u1", "admin", "t1", 1));
            chat.insert(packet("admin", "u1", "t2", 1));
            chat.insert(packet("u1", "admin", "t3", 0));
            chat.insert(packet("u2", "admin", "t4", 1));

            // `u1`'s conversation has the three packets `u1` sent or received, ordered by time
            // stamp: t1, t2 from admin, then t3.
            List<ChatPacket> conversation = chat.findByUuidOrReceiverUid("u1");
            assertEquals(3, conversation.size());
            assertEquals("t2", conversation.get(1).timeStamp);
            assertEquals("u1 name", conversation.get(0).userName);
            // Only t3 has `sendStatus` 0, so it alone is waiting to be resent.
            assertEquals("t3", chat.findUnsentByUuid("u1").get(0).timeStamp);
            // Two results, the same as the number of senders other than `admin` (`u1` and `u2`),
            // although `u1` sent two packets.
            assertEquals(2, chat.findChatsExcept("admin").size());

            // Removes the packets between `u1` and `admin` in both directions, leaving only
            // `u2`'s.
            chat.deleteByUuids("u1", "admin");
            assertEquals(1, chat.getAll().size());
            chat.deleteAll();
            assertTrue(chat.getAll().isEmpty());
        });
    }
}
