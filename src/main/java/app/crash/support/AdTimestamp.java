package app.crash.support;

import platform.env.ConfigFacade.AppContext;

import com.weldeza.bridge.paster.PasteManager;

import app.core.modules.storage.LocalStore;

import app.core.StringTable;

import kotlin.text.StringsKt;

public final class AdTimestamp {

    public static final AdTimestamp INSTANCE = new AdTimestamp();

    public final void recordTimestamp() {
        if (PasteManager.INSTANCE.isShowAd()) {
            String sessionId = AppContext.getSessionId();
            if (StringsKt.contains(sessionId, StringTable.resolve(""), false)) {
                LocalStore.INSTANCE.putLong(StringTable.resolve(""), System.currentTimeMillis());
            }
        }
    }

    public final boolean isRecentlyRecorded() {
        if (PasteManager.INSTANCE.isShowAd()) {
            String sessionId = AppContext.getSessionId();
            if (StringsKt.contains(sessionId, StringTable.resolve(""), false)) {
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
