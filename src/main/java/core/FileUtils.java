package core;

import java.io.File;

import app.config.core.AppContext;

/** Files of the tool screens, kept in the app's cache folder. */
public final class FileUtils {

    public static File getFile(String name) {
        return new File(AppContext.getContext().getCacheDir(), name);
    }
}
