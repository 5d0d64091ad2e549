// Stand-in for the SE ("TelneRia") analytics core, which no registry serves: plugin slots.
package com.telneria.analytics.android.sdk;

public enum PluginType {
    RealtimePlugin("realtime"), TrackObjectPlugin("track_object");

    public final String name;

    PluginType(String name) { this.name = name; }
}
