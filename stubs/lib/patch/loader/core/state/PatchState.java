package lib.patch.loader.core.state;

import com.tencent.tinker.entry.ApplicationLike;

import java.io.File;

/** Stand-in for the hot-patch loader's state (the host is not rebuilt): no patch is loaded, patches live under files/tinker. */
public final class PatchState {
    private PatchState() {
    }

    /** The id of the loaded patch: none is loaded here. */
    public static String getCurrentVersion(ApplicationLike applicationLike) {
        return "";
    }

    public static File getPatchDirectory(ApplicationLike applicationLike) {
        return new File(applicationLike.getApplication().getFilesDir(), "tinker");
    }
}
