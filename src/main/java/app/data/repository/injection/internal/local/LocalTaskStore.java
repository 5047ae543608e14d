package app.data.repository.injection.internal.local;

import android.content.Context;

/** The repository's local side, bound to the application context (one per process). */
public final class LocalTaskStore {
    public static final Companion Companion = new Companion();
    private static volatile LocalTaskStore instance;

    public final Context context;

    private LocalTaskStore(Context context) {
        this.context = context;
    }

    public static final class Companion {
        public final LocalTaskStore getInstance(Context context) {
            if (instance == null) {
                synchronized (LocalTaskStore.class) {
                    if (instance == null) {
                        instance = new LocalTaskStore(context);
                    }
                }
            }
            return instance;
        }
    }
}
