// Stand-in for the RongCloud IMLib (not served by any registry): a conversation as kept by RongIMClient's memory store.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        /**
         * Only these seven types here; the IMLib ConversationType enum has more, such as
         * PUBLIC_SERVICE.
         */
        NONE(0), PRIVATE(1), DISCUSSION(2), GROUP(3), CHATROOM(4), CUSTOMER_SERVICE(5), SYSTEM(6);
        private final int value;

        ConversationType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    private ConversationType conversationType;
    private String targetId;
    private MessageContent latestMessage;
    private String objectName;
    private long sentTime;
    private int unreadMessageCount;

    public ConversationType getConversationType() { return conversationType; }
    public void setConversationType(ConversationType t) { conversationType = t; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    /**
     * Unlike IMLib, there is no getLatestMessage.
     */
    public void setLatestMessage(MessageContent m) { latestMessage = m; }
    public String getObjectName() { return objectName; }
    public void setObjectName(String objectName) { this.objectName = objectName; }
    public long getSentTime() { return sentTime; }
    public void setSentTime(long sentTime) { this.sentTime = sentTime; }
    public int getUnreadMessageCount() { return unreadMessageCount; }
    public void setUnreadMessageCount(int n) { unreadMessageCount = n; }
}
