// Stand-in for the RongCloud push library (not served by any registry): one offline push as delivered to the app.
package io.rong.push.notification;

import io.rong.push.RongPushClient;

public class PushNotificationMessage {
    private RongPushClient.ConversationType conversationType;
    private String targetId, senderId, extra, pushData, pushTitle, pushContent;

    public RongPushClient.ConversationType getConversationType() { return conversationType; }
    public void setConversationType(RongPushClient.ConversationType t) { conversationType = t; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String v) { targetId = v; }
    public String getSenderId() { return senderId; }
    public void setSenderId(String v) { senderId = v; }
    public String getExtra() { return extra; }
    public void setExtra(String v) { extra = v; }
    public String getPushData() { return pushData; }
    public void setPushData(String v) { pushData = v; }
    public String getPushTitle() { return pushTitle; }
    public void setPushTitle(String v) { pushTitle = v; }
    public String getPushContent() { return pushContent; }
    public void setPushContent(String v) { pushContent = v; }

    @Override
    public String toString() {
        return "PushNotificationMessage{" + conversationType + ", target=" + targetId + ", sender=" + senderId + ", title=" + pushTitle + '}';
    }
}
