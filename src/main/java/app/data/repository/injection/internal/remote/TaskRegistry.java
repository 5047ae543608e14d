package app.data.repository.injection.internal.remote;

/** The repository's remote side (one per process). */
public final class TaskRegistry {
    public static final Companion INSTANCE = new Companion();
    private static volatile TaskRegistry registry;

    public static final class Companion {
        public final TaskRegistry getRegistry() {
            if (registry == null) {
                synchronized (TaskRegistry.class) {
                    if (registry == null) {
                        registry = new TaskRegistry();
                    }
                }
            }
            return registry;
        }
    }
}
