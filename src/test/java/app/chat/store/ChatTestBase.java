/*
 * Sets up and tears down every chat test and gives the helpers that play other devices. Before
 * each test the fcm.endpoint property points pushes at a fresh PushServer; after each, settle
 * drains the main looper and the serial AsyncTask queue so database work ends before
 * DatabaseTestBase closes the database. Helpers write other devices' tokens into Firebase, post
 * pushes, read the chat table on the worker, and poll conditions.
 */
package app.chat.store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.PushServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellania.eKithab.R;
import com.pellania.eKithab.main.GoogleSignInActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.callbacks.AppState;
import app.util.AppUtils;
import app.util.PrefsHelper;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Chat runs: ChatNotifier's sends go to the push-server stand-in; another device is played by
 * registering its token in the database and posting its pushes to the stand-in.
 */
abstract class ChatTestBase extends DatabaseTestBase {

    /**
     * A previous test's activity left in AppState would otherwise remain the context;
     * PicassoProvider is installed so code calling Picasso finds its context.
     */
    @Before
    public void pointPushesHere() {
        System.setProperty("fcm.endpoint", PushServer.start());
        AppState.getInstance().context = null;
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Lets the database work that the run started finish before the database closes. */
    @After
    public void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one by one in order, so the countdown runs only after every
        // task queued before it; the wait gives up after 5 seconds.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(5, TimeUnit.SECONDS);
    }

    /** Idles the main thread until the condition holds, while database, HTTP and push threads work. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 polls with a 10 ms sleep give about 5 seconds, plus main-looper time, before the
        // test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Lets a condition throw checked exceptions, as stored() does.
     */
    interface Check {
        boolean holds() throws Exception;
    }

    static void awaitStored(Check check) throws InterruptedException {
        await(() -> {
            try {
                return check.holds();
            } catch (Exception e) {
                // The checked exception becomes an AssertionError, so the test fails with its
                // cause instead of polling on.
                throw new AssertionError(e);
            }
        });
    }

    /** Signs in through the sign-in screen; returns the uid once the push token is registered. */
    String signIn(String id, String email, String name) throws Exception {
        Activity screen = Robolectric.buildActivity(GoogleSignInActivity.class).setup().get();
        screen.findViewById(R.id.sign_in_button).performClick();
        Intent account = new Intent().putExtra("id", id).putExtra("email", email).putExtra("displayName", name)
                .putExtra("photoUrl", "file:///photos/" + id + ".png");
        // The sign-in screen's started intent is answered with an account carrying id, email, name
        // and photo URL extras.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, account);
        // Sign-in is done when the push token is saved; the loop after it drains the started
        // activities, so a later getNextStartedActivity returns only new ones.
        await(() -> !pref(AppUtils.SENDER_TOKEN_KEY).isEmpty());
        while (shadowOf(screen).getNextStartedActivity() != null) ;
        return pref(AppUtils.KEY_UUID);
    }

    String pref(String key) {
        return PrefsHelper.getStringPref(context, AppUtils.PREF_NAME, key);
    }

    /** Another device's token, as its sign-in stores it. */
    static void registerDevice(String role, String uid, String token) {
        // Writes {token: token} at <role>/<uid>, the shape tree reads back as role/uid/token.
        FirebaseDatabase.getInstance().getReference(role).child(uid).setValue(Collections.singletonMap("token", token));
    }

    static Object tree(String path) throws Exception {
        // Returns null when nothing is stored at the path, as the assertion on AdminChat expects.
        return FirebaseDatabase.getInstance().getReference(path).get().getResult().getValue();
    }

    /**
     * Every packet is type 1 with status 1, and its timestamp is the decimal string of the
     * milliseconds.
     */
    static ChatPacket packet(String from, String name, String text, String to, long time) {
        ChatPacket packet = new ChatPacket();
        packet.uuid = from;
        packet.userName = name;
        packet.userMessage = text;
        packet.receiverUid = to;
        packet.timeStamp = String.valueOf(time);
        packet.messageType = 1;
        packet.sendStatus = 1;
        return packet;
    }

    /**
     * Returns the key, value pairs of a chat push: Type AdminChat, the sending device's token, and
     * the packets as one JSON array.
     */
    static String[] chat(String senderToken, ChatPacket... packets) {
        return new String[]{"Type", "AdminChat", "SenderToken", senderToken,
                "ChatMessage", new Gson().toJson(Arrays.asList(packets))};
    }

    /** A push from another device to this one's token, with data as key, value pairs. */
    static void push(String toToken, String... data) throws Exception {
        JsonObject values = new JsonObject();
        // data must hold an even count of strings; an odd count throws on data[i + 1].
        for (int i = 0; i < data.length; i += 2) values.addProperty(data[i], data[i + 1]);
        JsonArray ids = new JsonArray();
        ids.add(toToken);
        JsonObject request = new JsonObject();
        request.add("registration_ids", ids);
        request.add("data", values);
        // Posts as another sender (key "other") to the same PushServer the app uses, closing the
        // response at once.
        new OkHttpClient().newCall(new Request.Builder().url(PushServer.start()).header("Authorization", "key=other")
                .post(RequestBody.create(MediaType.parse("application/json"), request.toString())).build()).execute().close();
    }

    List<ChatPacket> stored() throws Exception {
        Object[] rows = new Object[1];
        onWorker(db -> rows[0] = db.chatPacketDao().getAll());
        return (List<ChatPacket>) rows[0];
    }

    static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // An exact 480 × 800 measure and layout make RecyclerViews create the child rows that
        // getChildAt returns.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }
}
