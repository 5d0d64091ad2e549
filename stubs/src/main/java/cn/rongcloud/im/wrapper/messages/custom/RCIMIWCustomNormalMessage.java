// Stand-in for the RongCloud IM wrapper library (not served by any registry): custom normal message.
package cn.rongcloud.im.wrapper.messages.custom;

import java.util.Map;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RCIMIW:CustomNormal", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RCIMIWCustomNormalMessage extends RCIMIWCustomMessageBody {
    public RCIMIWCustomNormalMessage(String identifier, Map<String, String> fields) { super(identifier, fields); }

    public RCIMIWCustomNormalMessage(byte[] data) { super(data); }
}
