package app.cache.config;

import android.content.Context;

import app.download.ui.DownloadHelper;
import app.download.ui.PromptDialog;
import app.pkginfo.PluginInfo;

/** What the app hands to its web/plugin pages: on/off, logo, tag, the prompt and the downloader. */
public abstract class DefaultConfigSource {
    public boolean isEnabled(Context context) {
        return true;
    }

    public abstract int logoResId();

    public abstract String tag();

    public PromptDialog createDialog() {
        return new PromptDialog();
    }

    public DownloadHelper createView(Context context, PluginInfo info) {
        return new DownloadHelper();
    }
}
