package app.sdk.core.validation.ad;

import app.ads.sdk.remote.switches.RemoteSwitches;

/** Whether an ad network that is shown only on demand is switched on (remote switch, off unless set). */
public final class AdValidator {
    public static boolean isValid(String key) {
        return RemoteSwitches.instance.getBoolean(key, false);
    }
}
