/*
 * Declares ChatMessage storage keyed by uuid: insert, fetch all or by uuid, delete, count and user
 * token lookup.
 */
package app.chat.store;

import java.util.List;

public interface AddRemainderDao {
    void deleteByUuid(String uuid);

    List<ChatMessage> findByUuid(String uuid);

    String findUserTokenByUuid(String uuid);

    void insert(ChatMessage chatMessage);

    List<ChatMessage> getAll();

    int getCount();
}
