/*
 * Drives the admin chat end to end under Robolectric: sign-in, sending from the chat screen,
 * pushes from other devices, notifications, non-chat push types, resending once the network
 * returns, and the message adapter's layout. Each test first signs in through ChatTestBase.signIn,
 * plays other devices with registerDevice and push, then polls with await or awaitStored until the
 * database or views catch up. Rows can only be read through text() after layOut has measured the
 * activity, so layOut follows each await that changes a list.
 */
package app.chat.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pellania.eKithab.LogoActivity;
import com.pellania.eKithab.MainActivity;
import com.pellania.eKithab.R;
import com.pellania.eKithab.main.ChatMessageActivity;
import com.pellania.eKithab.main.NetworkSchedulerService;
import com.pellania.eKithab.service.DozEModeEnteryRestrictService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;

import app.adapters.ChatMessageAdapter;
import app.fragments.ChatListFragment;
import app.common.SearchState;
import app.util.AppUtils;
import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends ChatTestBase {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. Used to put messages on different
     * days and to start the alarm service a day ahead.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Returns the intent the drawer's admin-chat entry started, or null when it started none. For
     * an admin the entry swaps in a fragment instead, which the second test relies on.
     */
    private static Intent openChatFromDrawer(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.nav_chatWithAdmin, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Returns null when the row's layout lacks the view, as when asking a row of the other side's
     * type for this side's id. The list must be laid out first, or getChildAt has no row.
     */
    private static String text(RecyclerView list, int row, int id) {
        TextView view = list.getChildAt(row).findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * Returns the same activity so sends can nest, as in send(send(chat, a), b).
     */
    private static ChatMessageActivity send(ChatMessageActivity chat, String message) {
        ((EditText) chat.findViewById(R.id.edit_gchat_message)).setText(message);
        chat.findViewById(R.id.button_gchat_send).performClick();
        return chat;
    }

    /**
     * Non-admin path: the drawer starts ChatMessageActivity, the message is stored and sent, an
     * admin reply arrives by push, and delete empties the list.
     */
    @Test
    public void userChatsWithTheAdminsFromTheDrawer() throws Exception {
        String me = signIn("u1", "amina@example.org", "Amina");
        // An admin token under AdminChat gives the send a recipient; without it the push server
        // refuses the send, as the resend test shows.
        registerDevice("AdminChat", "a1", "admin-device");
        Intent opened = openChatFromDrawer(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(ChatMessageActivity.class.getName(), opened.getComponent().getClassName());
        ChatMessageActivity chat = Robolectric.buildActivity(ChatMessageActivity.class, opened).setup().get();
        assertEquals("Admin Chat", chat.getSupportActionBar().getTitle());
        EditText input = chat.findViewById(R.id.edit_gchat_message);
        // Typing then clearing makes the text watcher see an empty field, and send must then be
        // disabled.
        input.setText("x");
        input.setText("");
        assertFalse(chat.findViewById(R.id.button_gchat_send).isEnabled());

        send(chat, "Salaam");
        // sendStatus becomes 1 once the push server accepted the send; the stored row's uuid must
        // be the uid signIn returned.
        awaitStored(() -> stored().size() == 1 && stored().get(0).sendStatus == 1);
        assertEquals(me, stored().get(0).uuid);
        layOut(chat);
        // The reply is addressed to this user's uid and sent to this device's own token, as the
        // admin's device would send it.
        push(pref(AppUtils.SENDER_TOKEN_KEY), chat("admin-device", packet("a1", "Admin", "Wa alaikum salaam", me, System.currentTimeMillis())));
        RecyclerView list = chat.findViewById(R.id.recycler_gchat);
        await(() -> list.getAdapter().getItemCount() == 2);
        layOut(chat);
        assertEquals("Salaam", text(list, 0, R.id.text_gchat_message_me));
        assertEquals("Wa alaikum salaam", text(list, 1, R.id.text_gchat_message_other));
        assertEquals("Admin", text(list, 1, R.id.text_gchat_user_other));
        // The first row shows its date; the reply falls on the same day, so its date is hidden.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.text_gchat_date_me).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.text_gchat_date_other).getVisibility());

        // The delete menu opens a dialog, and only its OK button clears the chat.
        shadowOf(chat).clickMenuItem(R.id.action_delete_button);
        shadowOf(org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOn(R.id.btn_ok);
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    /**
     * Admin path: chats from two users are grouped by user in ChatListFragment, one is opened and
     * answered, and the main toolbar's delete removes every chat.
     */
    @Test
    public void adminListsChatsByUserOpensOneRepliesAndDeletes() throws Exception {
        // Signing in with the first ADMIN_IDS address sets the admin flag and files this device's
        // token under AdminChat/<uid>, not under Registered Tokens.
        String admin = signIn("a1", AppUtils.ADMIN_IDS[0], "Aisha");
        assertTrue(PrefsHelper.getBooleanPref(context, AppUtils.PREF_NAME, AppUtils.ADMIN_FLAG_KEY));
        assertEquals(pref(AppUtils.SENDER_TOKEN_KEY), tree("AdminChat/" + admin + "/token"));
        registerDevice("Registered Tokens", "u1", "amina-device");
        long now = System.currentTimeMillis();
        // Two packets from one user plus one from another give three stored rows but two users in
        // the list.
        push(pref(AppUtils.SENDER_TOKEN_KEY), chat("amina-device", packet("u1", "Amina", "Salaam", null, now - 2000),
                packet("u1", "Amina", "A question", null, now - 1000)));
        push(pref(AppUtils.SENDER_TOKEN_KEY), chat("bilal-device", packet("u2", "B", "Hello", null, now)));
        awaitStored(() -> stored().size() == 3);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For an admin the drawer entry starts no activity; it replaces the fragment, which only
        // shows after the main looper runs the pending transaction.
        assertNull(openChatFromDrawer(main));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(shown instanceof ChatListFragment);
        RecyclerView users = shown.getView().findViewById(R.id.recyclerView);
        await(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 2);
        layOut(main);
        // The order of the users is not fixed, so the row is picked by name.
        int amina = "Amina".equals(text(users, 0, R.id.name)) ? 0 : 1;
        // The letters are the first two letters of the name, or the only one for a one-letter
        // name.
        assertEquals("Am", text(users, amina, R.id.icon_letter));
        assertEquals("B", text(users, 1 - amina, R.id.icon_letter));
        users.getChildAt(amina).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        ChatMessageActivity chat = Robolectric.buildActivity(ChatMessageActivity.class, opened).setup().get();
        assertEquals("Amina", chat.getSupportActionBar().getTitle());
        RecyclerView list = chat.findViewById(R.id.recycler_gchat);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The reply is appended as the third message and stored as the fourth row, addressed to
        // the uid of the user whose chat is open.
        send(chat, "Wa alaikum salaam");
        await(() -> list.getAdapter().getItemCount() == 3);
        layOut(chat);
        assertEquals("A question", text(list, 1, R.id.text_gchat_message_other));
        assertEquals("Wa alaikum salaam", text(list, 2, R.id.text_gchat_message_me));
        awaitStored(() -> stored().size() == 4 && stored().get(3).sendStatus == 1);
        assertEquals("u1", stored().get(3).receiverUid);

        android.view.Menu options = ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertFalse(options.findItem(R.id.action_view_option).isVisible()); // no screen handles View
        android.view.MenuItem search = options.findItem(R.id.action_search);
        // Expanding and collapsing the search view must set and clear the shared SearchState flag.
        search.expandActionView();
        assertTrue(SearchState.searchActive);
        search.collapseActionView();
        assertFalse(SearchState.searchActive);
        // The main toolbar's delete removes every chat, emptying both the user list and the chat
        // table.
        shadowOf(main).clickMenuItem(R.id.action_delete_button);
        await(() -> users.getAdapter().getItemCount() == 0);
        assertTrue(stored().isEmpty());
    }

    /**
     * The alarm service is started in the foreground with a start date a day ahead, so it posts
     * its running notification; the pushed chat then adds a second one. Their order is not fixed,
     * so the message notification is the one whose title is not the alarm's. Tapping it must open
     * LogoActivity.
     */
    @Test
    public void pushedChatIsStoredAndNotifiedBesideTheAlarmNotification() throws Exception {
        String me = signIn("u1", "amina@example.org", "Amina");
        Robolectric.buildService(DozEModeEnteryRestrictService.class, new Intent("Start_Foreground_Action")
                .putExtra("start_date", System.currentTimeMillis() + DAY)).create().startCommand(0, 1);
        push(pref(AppUtils.SENDER_TOKEN_KEY), chat("admin-device", packet("a1", "Admin", "Salaam", me, System.currentTimeMillis())));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).size() == 2);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        Notification message = shadowOf(shown.get(0)).getContentTitle().equals("Majlis Alert Running") ? shown.get(1) : shown.get(0);
        assertEquals("Message from Admin", shadowOf(message).getContentText());
        assertEquals(LogoActivity.class.getName(), shadowOf(message.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("Salaam", stored().get(0).userMessage);
    }

    @Test
    public void ownEchoIsSkippedFilesRefreshAndDeleteSectionRemovesItsRows() throws Exception {
        signIn("u1", "amina@example.org", "Amina");
        // Two sections are seeded under the category Fiqh, so deleting one leaves exactly one to
        // check.
        onWorker(db -> {
            for (String section : Arrays.asList("Fiqh basics", "Salah")) {
                ParentPath row = new ParentPath();
                row.setRootFolder("Fiqh");
                row.setParentFolder(section);
                db.parentPathDao().insert(row);
            }
        });
        String token = pref(AppUtils.SENDER_TOKEN_KEY);
        // A chat whose SenderToken is this device's own token is an echo and must not be stored;
        // the empty table asserted below proves it.
        push(token, chat(token, packet("u1", "Amina", "Salaam", null, System.currentTimeMillis())));
        push(token, "Type", "Files");
        // Pushes are key, value pairs; this one names the category and the section to remove.
        push(token, "Type", "DeleteSection", "CategoryName", "Fiqh", "SectionName", "Fiqh basics");
        // The array carries the worker's result out of the lambda, because a local the lambda
        // captures must be effectively final.
        Object[] rows = new Object[1];
        awaitStored(() -> {
            onWorker(db -> rows[0] = db.parentPathDao().getAll());
            return ((List<?>) rows[0]).size() == 1;
        });
        assertEquals("Salah", ((ParentPath) ((List<?>) rows[0]).get(0)).getParentFolder());
        assertTrue(stored().isEmpty());
        // After the Files push a job with id 4 must be pending.
        assertNotNull(((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(4));
    }

    /**
     * Sends made while no admin is registered stay unsent (status 0); once an admin registers and
     * a connectivity broadcast reports a connected Wi-Fi network, both are sent again.
     */
    @Test
    public void tokensAreRegisteredAndUnsentMessagesGoAgainWhenTheNetworkReturns() throws Exception {
        String me = signIn("u1", "amina@example.org", "Amina");
        assertFalse(PrefsHelper.getBooleanPref(context, AppUtils.PREF_NAME, AppUtils.ADMIN_FLAG_KEY));
        // A non-admin's token goes under Registered Tokens, and nothing is written under
        // AdminChat.
        assertEquals(pref(AppUtils.SENDER_TOKEN_KEY), tree("Registered Tokens/" + me + "/token"));
        assertNull(tree("AdminChat"));
        NetworkSchedulerService service = Robolectric.buildService(NetworkSchedulerService.class).create().get();
        // Running the network job once, with null parameters, sets up the listener that the
        // connectivity broadcast below reaches.
        service.onStartJob(null);
        ChatMessageActivity chat = send(send(Robolectric.buildActivity(ChatMessageActivity.class).setup().get(), "Salaam"), "Again");
        // no admin has registered yet: the push server refuses a send with no recipients
        await(() -> ShadowLog.getLogsForTag("response ").size() == 2);
        // The tag "response " ends in a space. The first two entries are the refused sends, whose
        // error names registration_ids.
        assertTrue(ShadowLog.getLogsForTag("response ").get(0).msg.contains("registration_ids"));
        assertEquals(0, stored().get(0).sendStatus);

        registerDevice("AdminChat", "a1", "admin-device");
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Both rows reach status 1 and no new rows appear, so the resend updates the stored
        // messages in place.
        awaitStored(() -> stored().get(0).sendStatus == 1 && stored().get(1).sendStatus == 1);
        assertEquals(2, stored().size());
        // each of the two goes once to the one admin device
        for (ShadowLog.LogItem sent : ShadowLog.getLogsForTag("response ").subList(2, 4)) assertTrue(sent.msg, sent.msg.contains("\"failure\":1,"));
        // The shared AppState context must be the last chat screen created.
        assertEquals(chat, app.callbacks.AppState.getInstance().context);
    }

    /**
     * Checks the adapter without an activity: a packet whose uuid equals KEY_UUID ("me") is type 1
     * (own side), others type 2. A date shows only where the day changes. Position 1 has the same
     * timestamp as position 0 (today − DAY), so its date is hidden; position 2 is today, a day
     * later, so its date shows.
     */
    @Test
    public void messagesShowOnTheirSideWithADateWhereTheDayChanges() {
        PrefsHelper.putStringPref(context, AppUtils.PREF_NAME, AppUtils.KEY_UUID, "me");
        long today = System.currentTimeMillis();
        ChatMessageAdapter adapter = new ChatMessageAdapter(context, Arrays.asList(packet("me", "Amina", "one", null, today - DAY),
                packet("a1", "Admin", "two", "me", today - DAY), packet("a1", "Admin", "three", "me", today)));
        FrameLayout parent = new FrameLayout(context);
        int[] dates = {R.id.text_gchat_date_me, R.id.text_gchat_date_other, R.id.text_gchat_date_other};
        boolean[] shown = {true, false, true};
        // Binding from last to first shows the date choice comes from the item before in the list,
        // not from the row bound before.
        for (int position = 2; position >= 0; position--) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            assertEquals(position == 0 ? 1 : 2, holder.getItemViewType());
            assertEquals(shown[position], holder.itemView.findViewById(dates[position]).getVisibility() == View.VISIBLE);
        }
    }
}
