package sdk.base.core.ext;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Extensions of the analytics SDK: listeners that add fields to the common bundle, and the holder of the account token. */
public class ListenerRegistry {
    public static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public static volatile TokenHolder tokenHolder;

    public static List<Listener> getListeners() {
        return listeners;
    }

    public static TokenHolder getTokenHolder() {
        return tokenHolder;
    }

    public interface Listener {
        void collect(Bundle bundle, Context context);
    }

    public interface TokenHolder {
        String getTokenValue();
    }
}
