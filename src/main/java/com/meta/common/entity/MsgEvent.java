/*
 * Carries an integer event id and an untyped payload as a LiveEvent, so it can be posted on the
 * LiveEventBus. Receivers decide how to read the payload from the id. toString prints both fields
 * for logging.
 */
package com.meta.common.entity;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class MsgEvent implements LiveEvent {

    /**
     * Ids are grouped by hundreds: the 100s for clicks, 200 for notify settings, the 300s for IM
     * events and the 400s for list updates. 302 and 304 are unused, and 305 is declared after 306,
     * so declaration order is not numeric order.
     */
    public @interface ID {
        int ID_CLICK_ATTENTION = 100;
        int ID_CLICK_USER_CARD = 101;
        int ID_CLICK_USER_INFO_CARD = 102;
        int ID_GET_NOTIFY_SETTING = 200;

        int ID_IM_MSG = 300;
        int ID_IM_EXIT_GROUP = 301;
        int ID_IM_SIGN_OUT = 303;
        int ID_IM_REFRESH_USER_INFO = 306;
        int ID_IM_DO_NOT_DISTURB = 305;
        int ID_IM_GET_CONVERSATION = 307;
        int ID_IM_ROOM_MESSAGE_CLICK = 308;
        int ID_IM_PUSH_TEXT_MESSAGE_CLICK = 309;
        int ID_LIST_DRAFT_UPDATE = 400;

        int ID_LIST_CLEAR_UNREAD = 401;
        int ID_LIST_REFRESH = 402;
        int ID_LIST_TOP = 403;
        int ID_LIST_LOGIN_OUT = 404;
        int ID_LIST_DEL_MESSAGE = 405;
    }
    private int eventId;
    /**
     * Has no fixed type, so a receiver must cast it according to eventId. The constructor accepts
     * null here.
     */
    private Object value;

    public MsgEvent(int eventId, Object value) {
        this.eventId = eventId;
        this.value = value;
    }

    public int getEventId() {
        return eventId;
    }

    public Object getValue() {
        return value;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "MsgEvent{" +
                "eventId=" + eventId +
                ", value=" + value +
                '}';
    }
}
