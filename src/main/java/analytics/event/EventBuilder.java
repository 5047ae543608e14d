package analytics.event;

import android.os.Bundle;

/** The fields of a download report: id, channel, source, url, result, then any extras in order. */
public final class EventBuilder {

    public static Bundle build(long downloadId, String channel, String source, String url, int result, String... extras) {
        Bundle bundle = new Bundle();
        bundle.putLong("download_id", downloadId);
        bundle.putString("channel", channel);
        bundle.putString("source", source);
        bundle.putString("url", url);
        bundle.putInt("result", result);
        for (int i = 0; i < extras.length; i++) {
            bundle.putString("extra" + i, extras[i]);
        }
        return bundle;
    }
}
