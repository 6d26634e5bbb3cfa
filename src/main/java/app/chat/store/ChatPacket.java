package app.chat.store;

import java.io.Serializable;

/**
 * messageType and sendStatus are ints here but Strings in ChatMessage, so copying between the two
 * needs a conversion.
 */
public class ChatPacket implements Serializable {

    @e7.g_2("id")
    public int id;

    @e7.g_2("Uuid")
    public String uuid;

    @e7.g_2("Uname")
    public String userName;

    @e7.g_2("UserToken")
    public String userToken;

    @e7.g_2("UserMessage")
    public String userMessage;

    @e7.g_2("ReceiverUid")
    public String receiverUid;

    @e7.g_2("TimeStamp")
    public String timeStamp;

    @e7.g_2("MessageType")
    public int messageType;

    @e7.g_2("SendStatus")
    public int sendStatus;
}
