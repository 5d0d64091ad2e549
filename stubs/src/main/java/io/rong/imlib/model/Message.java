// Stand-in for the RongCloud IMLib (not served by any registry): one stored message of a conversation.
package io.rong.imlib.model;

public class Message {
    public enum MessageDirection { SEND, RECEIVE }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String uId;
    private String senderUserId;
    private String objectName;
    private MessageContent content;
    private long sentTime;
    private MessageDirection messageDirection = MessageDirection.SEND;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.conversationType = type;
        m.content = content;
        return m;
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }
    public void setConversationType(Conversation.ConversationType t) { conversationType = t; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public String getUId() { return uId; }
    public void setUId(String uId) { this.uId = uId; }
    /**
     * IMLib also has getSenderUserId and getMessageDirection; this stub only sets those fields.
     */
    public void setSenderUserId(String id) { senderUserId = id; }
    public String getObjectName() { return objectName; }
    public void setObjectName(String objectName) { this.objectName = objectName; }
    public MessageContent getContent() { return content; }
    public void setContent(MessageContent content) { this.content = content; }
    public long getSentTime() { return sentTime; }
    public void setSentTime(long sentTime) { this.sentTime = sentTime; }
    public void setMessageDirection(MessageDirection d) { messageDirection = d; }

    @Override
    public String toString() {
        return "Message{" + objectName + ", uid=" + uId + ", target=" + targetId + ", content=" + content + '}';
    }
}
