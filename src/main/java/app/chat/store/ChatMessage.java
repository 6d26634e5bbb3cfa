/*
 * Serializable record of one chat message: the sender's name and token, the receiver uid, the
 * text, a uuid, a timestamp string, type and status strings, and creation and update dates.
 */
package app.chat.store;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field, including the Date values, is serializable, so a whole message can go through Java
 * serialization.
 */
public class ChatMessage implements Serializable {
    /**
     * Only id is private and reached through its getter and setter. All the other fields are
     * public and can also be assigned directly.
     */
    private int id;
    public String receiverUid;
    /**
     * sendStatus and messageType are strings here, whereas ChatPacket stores the values of the
     * same names as ints.
     */
    public String sendStatus;
    public Date updatedAt;
    public String userName;
    public String userToken;
    public String userMessage;

    public String uuid;
    public String timeStamp;
    public String messageType;
    public Date createdAt;

    public int getId() {
        return this.id;
    }

    public void setReceiverUid(String receiverUid) {
        this.receiverUid = receiverUid;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public void setId(int id) {
        this.id = id;
    }
}
