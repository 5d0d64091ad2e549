/*
 * Pairs an integer event id with an optional payload; the one-argument constructor leaves data
 * unset. CallbackModuleDelegate builds these with ids 4096 and 4097.
 */
package com.lannelix.unity.bridge;

public class ModuleEvent<D> {

    private int eventId;
    private D data;

    public ModuleEvent(int i) {
        this.eventId = i;
    }

    public D getData() {
        return this.data;
    }

    public int getEventId() {
        return this.eventId;
    }

    public void setData(D d) {
        this.data = d;
    }

    public void setEventId(int i) {
        this.eventId = i;
    }

    public ModuleEvent(int i, D d) {
        this.eventId = i;
        this.data = d;
    }
}
