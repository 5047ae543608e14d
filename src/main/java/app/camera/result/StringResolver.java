package app.camera.result;

public final class StringResolver {
    /**
     * Not supported: always throws a NullPointerException.
     */
    public String resolve() {
        throw null;
    }
}
