/*
 * Sends chat and section pushes through Firebase Cloud Messaging and registers this device's token
 * in Realtime Database. A send reads recipient tokens from a database node into
 * registrationTokens. Then sendFcmRequest builds a JSON payload from that list, posts it with
 * OkHttp and reports the HTTP code through ChatListCallback.onSendResult. Used as its own
 * callback, this class marks messages as sent after a 200 and saves them. initialize loads stored
 * messages by sender id, and onEntriesLoaded resends each one on a path chosen by the stored admin
 * flag.
 */
package app.chat.push;

import app.callbacks.AppState;
import app.callbacks.FirebaseDataParser;
import app.chat.listener.ChatListCallback;
import app.chat.store.ChatPacket;
import app.chat.store.DatabaseTasks;
import app.util.AppUtils;
import app.util.PrefsHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellania.eKithab.LogoActivity;
import com.pellania.eKithab.R;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatNotifier implements ChatListCallback {

    private String pendingToken = null;
    /**
     * Recipient tokens for the current send. Each token load replaces it with a fresh list and
     * both payload builders read it, so a load must run before any payload is built.
     */
    public ArrayList<String> registrationTokens = null;
    AppState dbHelper = null;
    /**
     * Set from isTarget by loadSingleTokenAndSend and read by sendFcmRequest, where true forces
     * the admin-chat payload. No other method resets it, so it carries over to later sends on this
     * instance.
     */
    private boolean registeredOnly = false;
    /**
     * Set by setSectionInfo; only delete-section payloads carry it and sectionName.
     */
    private String categoryName = null;
    private String sectionName = null;
    private Context context;
    String senderToken = null;

    /**
     * The shared AppState instance supplies the context used for token writes, admin preferences
     * and the token parser.
     */
    public ChatNotifier(Context context) {
        this.context = context;
        dbHelper = AppState.getInstance();
    }

    public ChatNotifier(Context appContext, ChatListCallback callback) {
        this.context = appContext;
        dbHelper = AppState.getInstance();
    }

    /**
     * Builds the body for a push to every token in registrationTokens. With isDeleteType false the
     * data block has Type "Files"; with true it has Type "DeleteSection" plus the names set by
     * setSectionInfo. Example: two tokens and a delete give a two-entry registration_ids and a
     * data block of seven keys.
     */
    private String buildSectionPayload(boolean isDeleteType) {
        // Build the JSON object
        JsonObject mainObj = new JsonObject();

        // Add key "registration_ids" with an array as value
        JsonArray idsArr = new JsonArray();
        for (int i = 0; i < registrationTokens.size(); i++) {
            idsArr.add(registrationTokens.get(i));
        }
        mainObj.add("registration_ids", idsArr);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Priority", "high");
        jsonObject.addProperty("Project_id", "your-project-id");

        if (!isDeleteType) {
            jsonObject.addProperty("Type", "Files");
        } else {
            jsonObject.addProperty("Type", "DeleteSection");
            jsonObject.addProperty("CategoryName", categoryName);
            jsonObject.addProperty("SectionName", sectionName);
        }

        jsonObject.addProperty("Message", "");
        jsonObject.addProperty("Title", "");
        mainObj.add("data", jsonObject);
        return mainObj.toString();
    }

    /**
     * The "token" key is the one checkAdminAndSend reads back after the write.
     */
    private HashMap buildTokenMap(String registrationToken) {
        HashMap tokenMap = new HashMap();
        tokenMap.put("token", registrationToken);
        return tokenMap;
    }

    /**
     * Writes this device's token at userType/fcmKey and then runs the admin check. For example,
     * role "AdminChat" and a uid give {token: ...} at AdminChat/uid.
     */
    private void sendTokenNotification(String fcmKey, String registrationToken, String userType) {
        DatabaseReference tokensRef = FirebaseDatabase.getInstance().getReference().child(userType).child(fcmKey);
        HashMap tokenMap = buildTokenMap(registrationToken);
        checkAdminAndSend(tokensRef, tokenMap);
    }

    /**
     * Runs only after a successful write and only while no sender token is stored. It saves the
     * token and compares the signed-in user's email with each entry of AppUtils.ADMIN_IDS. A match
     * sets the admin flag and writes the token again under AdminChat by uid; no match stores the
     * flag as false. A failed write changes no preferences.
     */
    private void checkAdminAndSend(DatabaseReference tokensRef, HashMap tokenMap) {
        tokensRef.setValue(tokenMap, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null) {
                    String senderToken = PrefsHelper.getStringPref(dbHelper.context, AppUtils.PREFS_NAME, AppUtils.SENDER_TOKEN_KEY);
                    // The token is saved just below, before the AdminChat write starts. So that
                    // second write's callback finds it stored and skips this block instead of
                    // repeating the check.
                    if (senderToken.isEmpty()) {
                        PrefsHelper.putStringPref(dbHelper.context, AppUtils.PREFS_NAME, AppUtils.SENDER_TOKEN_KEY, tokenMap.get("token").toString());
                        // Needs a signed-in user with an email.
                        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                        String userId = user.getEmail();
                        for (int j = 0; j < AppUtils.ADMIN_IDS.length; j++) {
                            if (userId.equals(AppUtils.ADMIN_IDS[j])) {
                                PrefsHelper.putBooleanPref(dbHelper.context, AppUtils.PREFS_NAME, AppUtils.ADMIN_FLAG_KEY, true);
                                sendTokenNotification(user.getUid(), tokenMap.get("token").toString(), "AdminChat");
                                // Stopping at the first match keeps the false flag below from
                                // being written.
                                return;
                            }
                        }
                        // User not an admin
                        PrefsHelper.putBooleanPref(dbHelper.context, AppUtils.PREFS_NAME, AppUtils.ADMIN_FLAG_KEY, false);
                    }
                }
            }
        });
    }

    /**
     * Posts one FCM request to registrationTokens. "Registered Tokens" without registeredOnly gets
     * the section payload. "AdminChat", or any node while registeredOnly is true, gets the
     * admin-chat payload with the messages. Example: "Registered Tokens" with registeredOnly true
     * takes the admin-chat branch. OkHttp runs the callbacks on a background thread, so the dialog
     * and callback are touched from there.
     */
    private void sendFcmRequest(ProgressDialog progressDialog, String userType, ArrayList<ChatPacket> sentMessages, ChatListCallback callback, boolean isDeleteType) {
        String json = null;
        RequestBody body = null;
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        if (userType.equals("Registered Tokens") && !registeredOnly) {
            // Adding fields to section payload
            json = buildSectionPayload(isDeleteType);
            body = RequestBody.create(JSON, json);
        } else if (userType.equals("AdminChat") || registeredOnly) {
            // Adding fields to admin chat payload
            json = buildAdminChatPayload(sentMessages);
            body = RequestBody.create(JSON, json);
        }

        OkHttpClient client = new OkHttpClient();
        client.setProtocols(Util.immutableList(Protocol.HTTP_1_1));

        Request request = new Request.Builder()
                .url("https://fcm.googleapis.com/fcm/send")
                .post(body)
                .header("Authorization", "key=YOUR_FCM_SERVER_KEY")
                .header("Content-Type", "application/json")
                .build();

        // Both outcomes cancel the dialog. Only the two known node names report to the callback,
        // with the HTTP code on a response and 500 on a network failure.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read and logged for every code, including errors.
                String resStr = response.body().string();
                if (progressDialog != null)
                    progressDialog.cancel();
                Log.e("response ", "onResponse(): " + resStr);
                if ((userType.equals("AdminChat") || userType.equals("Registered Tokens")) && callback != null) {
                    callback.onSendResult(response.code(), sentMessages);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                Log.e("HttpService", "onFailure() Request was: " + request);
                if (progressDialog != null)
                    progressDialog.cancel();
                if ((userType.equals("AdminChat") || userType.equals("Registered Tokens")) && callback != null) {
                    callback.onSendResult(500, sentMessages);
                }
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onEntriesSaved(ArrayList<ChatPacket> questions, boolean flag) {

    }

    /**
     * After a 200, sets sendStatus to 1 on each message in place and saves the batch through
     * DatabaseTasks with this as callback. Any other code, including the 500 used for failures,
     * saves nothing.
     */
    @Override
    public void onSendResult(int responseCode, ArrayList<ChatPacket> messages) {
        if (responseCode == 200) {
            ArrayList<ChatPacket> updatedMsgList = new ArrayList<>();
            DatabaseTasks dbManager = new DatabaseTasks(context);
            for (int i = 0; i < messages.size(); i++) {
                ChatPacket chatObj = messages.get(i);
                chatObj.sendStatus = 1;
                updatedMsgList.add(chatObj);
            }
            dbManager.saveEntries(updatedMsgList,this,true);
        }
    }

    @Override
    public void onChatClick(ChatPacket message) {
    }

    /**
     * Resends each loaded message in its own request with this as callback, so three messages mean
     * three token reads and three posts. An admin sends to the receiver's entry under "Registered
     * Tokens" with isTarget true, which selects the admin-chat payload. Others send to every token
     * under "AdminChat".
     */
    @Override
    public void onEntriesLoaded(List<ChatPacket> messages) {
        boolean isAdmin = PrefsHelper.getBooleanPref(context, AppUtils.PREFS_NAME, AppUtils.ADMIN_FLAG_KEY);
        for (int i = 0; i < messages.size(); i++) {
            ChatPacket message = messages.get(i);
            ArrayList<ChatPacket> messageList = new ArrayList<>();
            messageList.add(message);
            if (isAdmin)
                loadSingleTokenAndSend(null, "Registered Tokens", message.receiverUid, isAdmin, messageList,this);
            else
                loadTokensAndSend(null, "AdminChat", messageList,this, false);
        }
    }

    /**
     * Builds the admin-chat body. registration_ids comes from registrationTokens, and the data
     * block holds the stored sender token, Type "AdminChat" and the messages serialized by Gson
     * under ChatMessage.
     */
    public String buildAdminChatPayload(ArrayList<ChatPacket> sentMessages) {
        //Building the JSON object
        JsonObject mainObj = new JsonObject();

        // Add key "registration_ids" with array as its value
        JsonArray idsArr = new JsonArray();
        for (int i = 0; i < registrationTokens.size(); i++) {
            idsArr.add(registrationTokens.get(i));
        }
        mainObj.add("registration_ids", idsArr);

        JsonObject jsonObject = new JsonObject();

        // Read from preferences on each build; checkAdminAndSend stores it after the first
        // successful token write.
        String senderToken = PrefsHelper.getStringPref(context, AppUtils.PREFS_NAME, AppUtils.SENDER_TOKEN_KEY);
        jsonObject.addProperty("Priority", "high");
        jsonObject.addProperty("SenderToken", senderToken);
        jsonObject.addProperty("Project_id", "your-project-id");
        jsonObject.addProperty("Type", "AdminChat");
        jsonObject.addProperty("Message", "");
        jsonObject.addProperty("Title", "");
        jsonObject.add("ChatMessage", new Gson().toJsonTree(sentMessages));

        mainObj.add("data", jsonObject);
        return mainObj.toString();
    }

    /**
     * Call before a delete-type section send, since buildSectionPayload reads these fields when
     * the request is built.
     */
    public void setSectionInfo(String categoryName, String sectionName) {
        this.categoryName = categoryName;
        this.sectionName = sectionName;
    }

    /**
     * Asks FCM for this device's registration token and writes it under role/fcmKey. A failed task
     * or a null or empty token ends without writing anything.
     */
    public void fetchTokenAndSend(String fcmKey, String role) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                // Get the FCM registration token and send it to the server
                String token = task.getResult();
                if (token == null || token.isEmpty()) {
                    return;
                }
                sendTokenNotification(fcmKey, token, role);
            }
        });
    }

    /**
     * Reads every child of the userType node once, parses each into a token and then sends. A
     * cancelled read closes the dialog and reports 500 without an HTTP call. An empty node still
     * sends, with an empty registration_ids array.
     */
    public void loadTokensAndSend(ProgressDialog progressDialog, String userType, ArrayList<ChatPacket> msgList, ChatListCallback callback,boolean isDeleteType) {
        DatabaseReference dbref = FirebaseDatabase.getInstance().getReference(userType);
        FirebaseDataParser dataParser = new FirebaseDataParser(dbHelper.context);
        registrationTokens = new ArrayList<>();
        dbref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (progressDialog != null)
                    progressDialog.cancel();
                if (callback != null)
                    callback.onSendResult(500, msgList);
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each send starts its own list here, as another call may have replaced the field since.
                registrationTokens = new ArrayList<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    String token = dataParser.parseToken(postSnapshot, dbref);
                    registrationTokens.add(token);
                }
                if (progressDialog != null)
                    progressDialog.setMessage("Receved All Tokens");

                sendFcmRequest(progressDialog, userType, msgList, callback, isDeleteType);
            }
        });
    }

    /**
     * Reads the one child userType/userToken and takes each of its child values as a token.
     * registeredOnly is set before the null check, so it changes even when a null userToken
     * returns without sending or calling back.
     */
    public void loadSingleTokenAndSend(ProgressDialog progressDialog, String userType, String userToken, boolean isTarget, ArrayList<ChatPacket> msgList, ChatListCallback callback) {
        this.registeredOnly = isTarget;
        if (userToken == null) {
            return;
        }
        Query tokenRef = FirebaseDatabase.getInstance().getReference(userType)
                .child(userToken);
        new FirebaseDataParser(dbHelper.context);
        registrationTokens = new ArrayList<>();
        tokenRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("HttpService", "onFailure() Request was: " + databaseError);
                if (progressDialog != null)
                    progressDialog.cancel();
                if (callback != null)
                    callback.onSendResult(500, msgList);
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                registrationTokens = new ArrayList<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Values are used as raw strings here, not passed through FirebaseDataParser.
                    String token = postSnapshot.getValue().toString();
                    registrationTokens.add(token);
                }
                if (progressDialog != null)
                    progressDialog.setMessage("Receved All Tokens");
                // Always a non-delete send; with registeredOnly true it gets the admin-chat
                // payload.
                sendFcmRequest(progressDialog, userType, msgList, callback, false);
            }
        });
    }

    @Override
    public void onChatsDeleted() {

    }

    /**
     * Shows a notification that names the sender and opens LogoActivity when tapped. On Android 8
     * and later it first creates the high-importance "notification_chat" channel that the builder
     * below posts to. Creating a channel that already exists is allowed.
     */
    public void showChatNotification(Context context, ChatPacket clientMessagePacket) {
        long ts = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String appName = context.getString(R.string.app_name);

        Intent notificationIntent = new Intent(context, LogoActivity.class);
        int SDK_INT = Build.VERSION.SDK_INT;
        // Android 12 and later require a mutability flag on a PendingIntent, so FLAG_IMMUTABLE is
        // used there and FLAG_UPDATE_CURRENT below it.
        int flags = SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent appIntent = PendingIntent.getActivity(context, 0, notificationIntent, flags);

        if (SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "notification_chat";
            int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level
            NotificationChannel notificationChannel = new NotificationChannel(channelId, appName, importance);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setLightColor(Color.GRAY);
            notificationChannel.enableLights(true);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Message From " + clientMessagePacket.userName);

            new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "notification_chat")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(appName)
                .setContentText("Message from " + clientMessagePacket.userName)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setContentIntent(appIntent)
                .setAutoCancel(true)
                .setWhen(ts);

        // The fixed id 2 makes each new message replace the previous notification rather than add
        // another.
        if (notificationManager != null)
            notificationManager.notify(2, builder.build());
    }


    /**
     * Stores the context and asks DatabaseTasks for the messages saved under the stored sender id,
     * passing this as the callback. onEntriesLoaded is the hook here that resends loaded messages.
     */
    public void initialize(Context context) {
        this.context = context;
        senderToken = PrefsHelper.getStringPref(context, AppUtils.PREFS_NAME, AppUtils.SENDER_ID_KEY);
        DatabaseTasks dbManager = new DatabaseTasks(context);
        dbManager.loadQuestionsByName(senderToken, this);
    }

}
