/*
 * Sends message 3 to PatchHandler's handler when a system property event carries a value matching
 * a resolved string.
 */
package app.tinker.keepalive;

import app.config.core.AppContext;
import app.core.StringTable;

public final class RestartListener implements AppContext.SystemPropertyReader {

    @Override
    public final void onEvent(String value) {

        if (StringTable.resolve("").equals(value)) {
            PatchHandler.getInstance().handler.sendEmptyMessage(3);
        }
    }
}
