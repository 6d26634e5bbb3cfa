/*
 * Declares ChatPacket storage: insert, delete by two uuids or delete all, and queries for every
 * packet, unsent packets, a sender or receiver uid, or all but one uuid.
 */
package app.chat.store;

import java.util.List;

public interface ChatPacketDao {
    void deleteByUuids(String uuid, String otherUuid);

    void insert(ChatPacket chatPacket);

    List<ChatPacket> findChatsExcept(String uuid);

    List<ChatPacket> findUnsentByUuid(String uuid);

    List<ChatPacket> findByUuidOrReceiverUid(String uid);

    void deleteAll();

    List<ChatPacket> getAll();
}
