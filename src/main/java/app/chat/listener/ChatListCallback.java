package app.chat.listener;

import java.util.ArrayList;
import java.util.List;

import app.chat.store.ChatPacket;

/**
 * Chat results: packets loaded from or saved to the database, a tapped chat, deleted chats,
 * and the push server's answer to a send.
 */
public interface ChatListCallback {
    void onEntriesLoaded(List<ChatPacket> packets);
    void onChatClick(ChatPacket packet);
    void onChatsDeleted();
    void onEntriesSaved(ArrayList<ChatPacket> packets, boolean updateChat);
    void onSendResult(int responseCode, ArrayList<ChatPacket> packets);
}
