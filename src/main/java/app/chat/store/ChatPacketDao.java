package app.chat.store;

import java.util.List;

public interface ChatPacketDao {
    void updateUserMessage(String userMessage, String uuid);

    void insert(ChatPacket chatPacket);

    List<ChatPacket> findByReceiverUid(String receiverUid);

    List<ChatPacket> findByUuid(String uuid);

    List<ChatPacket> findByUserName(String userName);

    /**
     * Removes every stored packet; it takes no filter.
     */
    void deleteAll();

    List<ChatPacket> getAll();
}
