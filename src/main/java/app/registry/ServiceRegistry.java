/*
 * Holds process-wide static hooks: an event listener, an extension hook, a fallback provider, a
 * value provider, a load callback and a set of data receivers. Callers install them through the
 * setters and read them back through the getters. The listener, hook and fallback provider can
 * each be installed at most once through their setters, while the value provider and load callback
 * are simply overwritten on each call.
 */
package app.registry;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.sdk.base.config.FallbackProvider;
import app.config.store.NativeLibLoader;

public class ServiceRegistry {
    public static EventListener eventListener;
    public static ExtensionHook extensionHook;
    public static final Set<DataReceiver> receivers = new HashSet<DataReceiver>();
    public static NativeLibLoader.LoadCallback receiver;
    public static FallbackProvider fallbackProvider;
    // Guards that let each matching field be assigned only once.
    public static AtomicBoolean eventListenerInitialized = new AtomicBoolean(false);
    public static AtomicBoolean extensionHookInitialized = new AtomicBoolean(false);
    public static AtomicBoolean fallbackProviderInitialized = new AtomicBoolean(false);

    public static EventListener getEventListener() {
        return eventListener;
    }

    public static FallbackProvider getFallbackProvider() {
        return fallbackProvider;
    }

    public static ValueProvider provider;

    public static ValueProvider getProvider() { return provider; }

    public static ExtensionHook getExtensionHook() {
        return extensionHook;
    }

    public static NativeLibLoader.LoadCallback getReceiver() {
        return receiver;
    }

    /**
     * The copy is taken under the class lock that addReceiver also holds, so callers can iterate
     * the snapshot while receivers are being added; the returned set cannot be modified.
     */
    public static synchronized Set<DataReceiver> getReceivers() {
        return Collections.unmodifiableSet(new HashSet<DataReceiver>(receivers));
    }

    public static void setFallbackProvider(FallbackProvider fallbackProvider) {
        // The guard flips on the first call even when the argument is null, so a null first call
        // leaves the field null and every later call through this setter is ignored.
        if (fallbackProviderInitialized.compareAndSet(false, true)) {
            if (fallbackProvider != null) {
                ServiceRegistry.fallbackProvider = fallbackProvider;
            }
        }
    }

    public static void setEventListener(EventListener eventListener) {
        if (eventListenerInitialized.compareAndSet(false, true)) {
            if (eventListener != null) {
                ServiceRegistry.eventListener = eventListener;
            }
        }
    }

    /**
     * There is no guard here: each call replaces the previous provider, and null is accepted.
     */
    public static void setProvider(ValueProvider valueProvider) {
        provider = valueProvider;
    }

    public static void setExtensionHook(ExtensionHook extensionHook) {
        if (extensionHookInitialized.compareAndSet(false, true)) {
            if (extensionHook != null) {
                ServiceRegistry.extensionHook = extensionHook;
            }
        }
    }

    /**
     * Null is ignored, and a receiver already present by equals is not added a second time.
     */
    public static synchronized void addReceiver(DataReceiver receiver) {
        if (receiver != null) {
            receivers.add(receiver);
        }
    }

    /**
     * Unguarded like setProvider, so the latest call wins.
     */
    public static void setReceiver(NativeLibLoader.LoadCallback receiver) {
        ServiceRegistry.receiver = receiver;
    }

    public interface EventListener {
        void onEvent(String eventId, int code, Bundle data);
    }

    public interface ValueProvider {
        String get();
    }

    public interface ExtensionHook {

        String resolve(String key, String defaultValue);

        String resolve(String packageName, String key, String defaultValue);

        void dispatch(DataReceiver receiver, String... keys);
    }

    public interface DataReceiver {

        void onReceive(Bundle data, Context context);

    }
}
