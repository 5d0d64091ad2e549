/*
 * Event for LiveEventBus that pairs a string id with a varargs payload, and getValue returns the
 * stored array itself.
 */
package com.meta.core.constants;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class CoreEvent implements LiveEvent {
    private String eventId;

    private Object[] value;

    /**
     * Passing only an id stores an empty array, while the no-arg constructor leaves both fields
     * null.
     */
    public CoreEvent(String eventId, Object... value) {
        super();
        this.eventId = eventId;
        this.value = value;
    }

    public String getEventId() {
        return eventId;
    }

    public Object[] getValue() {
        return value;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setValue(Object[] value) {
        this.value = value;
    }

    public CoreEvent() {
        super();
    }
}
