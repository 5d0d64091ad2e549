/*
 * Describes a widget toggle in a scene: a widget id, a @WidgetTypeIds type and whether the widget
 * is enabled. The id and the enabled flag are fixed at construction, and only the type can be
 * changed later.
 */
package com.lannelix.unity.bridge.scene.event;

import com.meta.common.constants.comment.WidgetTypeIds;

public class SceneWidgetEvent {
    private @WidgetTypeIds
    int widgetType;
    private int widgetId;
    private boolean enabled;

    /**
     * Takes the id before the type, the reverse of the field declaration order.
     */
    public SceneWidgetEvent(int widgetId, int widgetType, boolean enabled) {
        this.widgetId = widgetId;
        this.widgetType = widgetType;
        this.enabled = enabled;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }
}
