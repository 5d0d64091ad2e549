// Stand-in for the RongCloud IM wrapper library (not served by any registry): custom command message.
package cn.rongcloud.im.wrapper.messages.custom;

import java.util.Map;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RCIMIW:CustomCommand", flag = MessageTag.NONE)
public class RCIMIWCustomCommandMessage extends RCIMIWCustomMessageBody {
    public RCIMIWCustomCommandMessage(String identifier, Map<String, String> fields) { super(identifier, fields); }

    public RCIMIWCustomCommandMessage(byte[] data) { super(data); }
}
