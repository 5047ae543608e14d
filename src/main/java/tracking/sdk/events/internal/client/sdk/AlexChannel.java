package tracking.sdk.events.internal.client.sdk;

import android.os.Bundle;

/** What the business-event side sees of an Alex channel. */
public interface AlexChannel {
    void track(int event, Bundle data);
}
