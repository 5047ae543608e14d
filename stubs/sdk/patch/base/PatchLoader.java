package sdk.patch.base;

import com.tencent.tinker.entry.ApplicationLike;

/** Stand-in for the hot-patch loader (the hot-patch host is not rebuilt): no patch ships, so starting it loads none. */
public final class PatchLoader {
    private static ApplicationLike host;

    public static void init(ApplicationLike applicationLike) {
        host = applicationLike;
    }

    public static void start() {
    }
}
