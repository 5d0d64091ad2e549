// Stand-in for the RongCloud IM wrapper library (not served by any registry): custom status message.
package cn.rongcloud.im.wrapper.messages.custom;

import java.util.Map;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RCIMIW:CustomStatus", flag = MessageTag.NONE)
public class RCIMIWCustomStatusMessage extends RCIMIWCustomMessageBody {
    public RCIMIWCustomStatusMessage(String identifier, Map<String, String> fields) { super(identifier, fields); }

    public RCIMIWCustomStatusMessage(byte[] data) { super(data); }
}
