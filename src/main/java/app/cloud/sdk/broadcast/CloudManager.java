package app.cloud.sdk.broadcast;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.config.core.AppContext;

/**
 * Cloud config keys: {@link #updateKeys} records the keys whose cloud values changed and tells the app's own
 * components by the broadcast {@link #ACTION_KEYS_UPDATED} with the keys in {@link #EXTRA_KEYS}.
 */
public final class CloudManager {
    public static final CloudManager INSTANCE = new CloudManager();
    public static final String ACTION_KEYS_UPDATED = "app.cloud.sdk.broadcast.KEYS_UPDATED";
    public static final String EXTRA_KEYS = "keys";

    private final Set<String> updatedKeys = new LinkedHashSet<>();

    private CloudManager() {
    }

    public void updateKeys(String... keys) {
        synchronized (updatedKeys) {
            updatedKeys.addAll(Arrays.asList(keys));
        }
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_KEYS_UPDATED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KEYS, keys);
        context.sendBroadcast(intent);
    }

    public List<String> getUpdatedKeys() {
        synchronized (updatedKeys) {
            return new ArrayList<>(updatedKeys);
        }
    }
}
