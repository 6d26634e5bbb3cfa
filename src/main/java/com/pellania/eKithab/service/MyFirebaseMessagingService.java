/*
 * Receives Firebase data messages and routes them by their Type value. Files refreshes the shared
 * file state, AdminChat stores incoming chat packets, and DeleteSection removes a section and its
 * files from the local database. Saved chat packets return through onEntriesSaved. That method
 * hands them to the chat screen when it is the current context in AppState, and otherwise shows
 * one notification per packet. The AppState instance is fetched on each message and reused in that
 * callback.
 */
package com.pellania.eKithab.service;

import app.util.AppUtils;
import app.util.PrefsHelper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellania.eKithab.main.ChatMessageActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callbacks.AppState;
import app.chat.listener.ChatListCallback;
import app.chat.push.ChatNotifier;
import app.chat.store.ChatPacket;
import app.chat.store.DatabaseTasks;
import app.state.SharedState;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements ChatListCallback {
    private String tag = MyFirebaseMessagingService.class.getSimpleName();

    Map<String, String> data = null;

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
    }

    AppState appState;

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        appState = AppState.getInstance();
        // Messages whose getData() map is empty are ignored.
        if(remoteMessage.getData().size()>0){
            String notifyType = remoteMessage.getData().get("Type");
            if(notifyType.equals("Files")) {
                    SharedState.refreshFiles(MyFirebaseMessagingService.this);
            }else if(notifyType.equals("AdminChat")){
                Type type;
                // Messages whose SenderToken equals the token saved in preferences are skipped. A
                // message without a SenderToken is always processed.
                String senderToken = remoteMessage.getData().get("SenderToken");
                String token = PrefsHelper.getStringPref(MyFirebaseMessagingService.this, AppUtils.PREF_NAME, AppUtils.TOKEN_KEY);
                if(senderToken==null || !senderToken.equals(token)) {
                    String msg = remoteMessage.getData().get("ChatMessage");
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds ChatPacket objects rather than untyped maps from the JSON array.
                    type = new TypeToken<ArrayList<ChatPacket>>() {
                    }.getType();
                    ArrayList<ChatPacket> chatPackets = new Gson().fromJson(msg, type);
                    // Passing this as the listener means saved entries come back through
                    // onEntriesSaved.
                    new DatabaseTasks(MyFirebaseMessagingService.this).saveEntries(chatPackets,MyFirebaseMessagingService.this,false);
                }
            }else if(notifyType.equals("DeleteSection")){
                String categoryName = remoteMessage.getData().get("CategoryName");
                String sectionName = remoteMessage.getData().get("SectionName");
                // The section entry and its file records are removed through two separate
                // DatabaseTasks instances, using the category and section names from the message.
                new DatabaseTasks(MyFirebaseMessagingService.this).deleteSection(categoryName,sectionName);
                new DatabaseTasks(MyFirebaseMessagingService.this).deleteSectionFiles(categoryName,sectionName);
            }
        }
    }


    @Override
    public void onSendResult(int updatedCount, ArrayList<ChatPacket> chatMessages) {
    }

    @Override
    public void onEntriesSaved(ArrayList<ChatPacket> chatMessages, boolean newMessages) {
        // appState is set only in onMessageReceived, so this callback depends on being reached
        // from a save started there.
        Context context = appState.context;
        if(context instanceof ChatMessageActivity){
            ((ChatMessageActivity)context).onEntriesSaved(chatMessages,newMessages);
        }else{
            // A new ChatNotifier is built for each packet, so a batch of three saved messages
            // raises three notifications.
            for(int i = 0; i < chatMessages.size(); i++) {
                ChatNotifier notifier = new ChatNotifier(MyFirebaseMessagingService.this);
                notifier.showChatNotification(MyFirebaseMessagingService.this,chatMessages.get(i));
            }
        }
    }

    @Override
    public void onChatClick(ChatPacket chatMessage) {

    }

    @Override
    public void onChatsDeleted() {

    }

    @Override
    public void onEntriesLoaded(List<ChatPacket> chatMessages) {

    }
}
