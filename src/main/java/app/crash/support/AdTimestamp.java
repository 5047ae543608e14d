/*
 * Stores, and checks in local storage, when this event last happened. Both steps run only when the
 * paste manager allows ads and the channel contains a resolved marker, matched case-sensitively;
 * otherwise nothing is recorded and the check returns false.
 */
package app.crash.support;

import platform.env.ServiceValues.AppContext;

import com.weldeza.bridge.paster.PasteManager;

import app.core.modules.storage.LocalStore;

import app.core.StringTable;

import kotlin.text.StringsKt;

public final class AdTimestamp {

    public static final AdTimestamp INSTANCE = new AdTimestamp();

    public final void recordTimestamp() {
        if (PasteManager.INSTANCE.isShowAd()) {
            String channel = AppContext.getChannel();
            if (StringsKt.contains(channel, StringTable.resolve(""), false)) {
                LocalStore.INSTANCE.putLong(StringTable.resolve(""), System.currentTimeMillis());
            }
        }
    }

    public final boolean isRecentlyRecorded() {
        if (PasteManager.INSTANCE.isShowAd()) {
            String channel = AppContext.getChannel();
            if (StringsKt.contains(channel, StringTable.resolve(""), false)) {
                // A missing value reads as 0, making the difference huge so the check fails; a
                // stamp set 3,600,000 ms ago passes.
                long last = LocalStore.INSTANCE.getLong(StringTable.resolve(""), 0);
                // Recorded within the last 24 hours
                if (System.currentTimeMillis() - last <= 86400000) {
                    return true;
                }
            }
        }
        return false;
    }
}
