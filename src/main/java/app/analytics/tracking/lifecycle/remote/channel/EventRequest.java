package app.analytics.tracking.lifecycle.remote.channel;

import android.os.Bundle;

import app.core.StringTable;
import app.core.util.TimestampCache;

/** One request on a channel: stamps its time, marks an activity start (setTimestamp) and measures it (setActivityId + call). */
public class EventRequest {
    public final EventChannel channel;
    public long time;
    public String activityId;

    public EventRequest(EventChannel channel) {
        this.channel = channel;
    }

    public void prepare() {
        time = System.currentTimeMillis();
    }

    public void setTimestamp(String timestamp) {
        TimestampCache.recordTime(timestamp);
    }

    public void setActivityId(String id) {
        activityId = id;
    }

    // Adds the time elapsed since the activity's start was stamped.
    public Bundle call(Bundle bundle) {
        bundle.putLong(StringTable.resolve(""), activityId == null ? -1 : TimestampCache.getElapsedSince(activityId));
        return bundle;
    }

    public void send(int event, Bundle bundle) {
        channel.send(event, bundle, time > 0 ? time : System.currentTimeMillis());
    }
}
