/*
 * Chat message whose public fields Firebase reads and writes under the key named by each
 * @PropertyName.
 */
package app.chat.store;

import com.google.firebase.database.PropertyName;

import java.io.Serializable;

public class ChatPacket implements Serializable {

    @PropertyName("id")
    public int id;

    @PropertyName("Uuid")
    public String uuid;

    @PropertyName("Uname")
    public String userName;

    @PropertyName("UserToken")
    public String userToken;

    @PropertyName("UserMessage")
    public String userMessage;

    @PropertyName("ReceiverUid")
    public String receiverUid;

    @PropertyName("TimeStamp")
    public String timeStamp;

    /**
     * Unlike ChatMessage, messageType and sendStatus are ints here.
     */
    @PropertyName("MessageType")
    public int messageType;

    @PropertyName("SendStatus")
    public int sendStatus;
}
