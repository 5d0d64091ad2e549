// Stand-in for the RongCloud IM wrapper library (not served by any registry): custom storage message.
package cn.rongcloud.im.wrapper.messages.custom;

import java.util.Map;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RCIMIW:CustomStorage", flag = MessageTag.ISPERSISTED)
public class RCIMIWCustomStorageMessage extends RCIMIWCustomMessageBody {
    public RCIMIWCustomStorageMessage(String identifier, Map<String, String> fields) { super(identifier, fields); }

    public RCIMIWCustomStorageMessage(byte[] data) { super(data); }
}
