package config.store.job;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the analytics event sender that the download reports go to (no registry serves it): it keeps each
 * event it is handed, in order, instead of uploading it.
 */
public final class AnalyticsSender {
    public static final List<Event> sent = new CopyOnWriteArrayList<>();

    private AnalyticsSender() {
    }

    public static void send(String name, int eventId, Bundle bundle) {
        sent.add(new Event(name, eventId, bundle));
    }

    public static final class Event {
        public final String name;
        public final int eventId;
        public final Bundle bundle;

        Event(String name, int eventId, Bundle bundle) {
            this.name = name;
            this.eventId = eventId;
            this.bundle = bundle;
        }
    }
}
