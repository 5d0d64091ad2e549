/*
 * Carries an integer event id and a varargs array of payload values as a LiveEvent. Receivers read
 * the array positions that the id implies. toString uses Arrays.toString, so it prints the array's
 * elements rather than its identity.
 */
package com.meta.common.entity;

import com.jeremyliao.liveeventbus.core.LiveEvent;

import java.util.Arrays;

public class SchemeEvent implements LiveEvent {

    public @interface ID {
        int ID_START_NEW_PAGE = 1;

        int ID_START_CONVERSATION = 2;
        int ID_START_OF_PUSH = 3;
        int ID_START_OF_COMMENT = 4;
        int ID_NOTIFY_UT_JUMP_MSG_PAGE = 5;
    }

    private int eventId;
    private Object[] value;

    /**
     * Calling with only an id stores an empty array, not null. The no-argument constructor leaves
     * value null.
     */
    public SchemeEvent(int eventId, Object... value) {
        this.eventId = eventId;
        this.value = value;
    }

    public SchemeEvent() {
    }

    public int getEventId() {
        return eventId;
    }

    public Object[] getValue() {
        return value;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setValue(Object[] value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "SchemeEvent{" +
                "eventId=" + eventId +
                ", value=" + Arrays.toString(value) +
                '}';
    }
}
