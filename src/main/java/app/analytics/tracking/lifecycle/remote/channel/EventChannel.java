package app.analytics.tracking.lifecycle.remote.channel;

import android.os.Bundle;

import org.alex.analytics.Alex;

import app.core.util.EventDispatcher;
import tracking.sdk.events.internal.client.sdk.AlexChannel;

/** A named Alex channel: each event goes through the event checks into the SDK's queues (core.util.EventDispatcher). */
public class EventChannel implements AlexChannel {
    public final String name;

    public EventChannel(String name) {
        this.name = name;
    }

    public EventRequest createRequest() {
        return new EventRequest(this);
    }

    public void dispatch(int event, Bundle bundle) {
        send(event, bundle, System.currentTimeMillis());
    }

    public void sendEvent(int event, Bundle bundle) {
        send(event, bundle, System.currentTimeMillis());
    }

    @Override
    public void track(int event, Bundle data) {
        send(event, data, System.currentTimeMillis());
    }

    public void send(int event, Bundle bundle, long timestamp) {
        EventDispatcher.dispatch(name, event, 0, null, null, bundle, timestamp, false, false,
                Alex.FlushBehavior.AUTO.ordinal());
    }
}
