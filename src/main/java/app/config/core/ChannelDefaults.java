package app.config.core;

import com.weldeza.bridge.paster.PasteManager;

/** The channel id a build ships with; a channel stored on the device replaces it. */
public final class ChannelDefaults {

    public static String defaultChannelId() {
        return PasteManager.paste.getChannel();
    }
}
