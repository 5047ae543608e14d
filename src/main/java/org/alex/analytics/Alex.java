package org.alex.analytics;

import android.os.Bundle;

import java.util.HashMap;

import app.analytics.tracking.lifecycle.remote.channel.EventChannel;

/** The analytics SDK's public entry: one event channel per name, listeners that add fields, flush behaviours. */
public final class Alex {
    public static final HashMap<String, EventChannel> channels = new HashMap<>(4);

    public static synchronized EventChannel channel(String name) {
        EventChannel channel = channels.get(name);
        if (channel == null) {
            channel = new EventChannel(name);
            channels.put(name, channel);
        }
        return channel;
    }

    /** Adds its fields to the common bundle of every report. */
    public interface Listener {
        void collect(Bundle bundle);
    }

    /** How a queued event is sent: AUTO uploads it as soon as the network allows. */
    public enum FlushBehavior {
        AUTO,
        MANUAL
    }
}
