package app.device.core.core;

import android.os.Bundle;

import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.bridge.paster.itf.IPaste;

/** The app's ids that go into every form request, from the app's settings (PasteManager); null before they are set. */
public final class AppVersion {

    public static AppInfo getAppInfo() {
        return PasteManager.paste == null ? null : new AppInfo(PasteManager.paste);
    }

    public static final class AppInfo {
        private final IPaste paste;

        AppInfo(IPaste paste) {
            this.paste = paste;
        }

        public String getChannel() {
            return paste.getChannel();
        }

        /** The build's channel id: the settings' channel. */
        public String getChannelId() {
            return paste.getChannel();
        }

        public String getAppId() {
            return paste.getAppId();
        }

        public String getConfigId() {
            return paste.getPid();
        }

        public int getVersionCode() {
            return paste.getVersionCode();
        }

        /** The service states the app is enrolled in: none are set by the settings. */
        public int[] getServiceStates() {
            return new int[0];
        }

        public Bundle getExtraParams() {
            return new Bundle();
        }
    }
}
