package app.tinker.core;

/**
 * Stand-in for the hot-patch client (the patch host and its patch server are not rebuilt): {@code getInstance().check()}
 * asks for a new patch; with no patch server there is none to fetch.
 */
public final class PatchClient {
    private static final PatchClient INSTANCE = new PatchClient();

    public static PatchClient getInstance() {
        return INSTANCE;
    }

    public void check() {
    }
}
