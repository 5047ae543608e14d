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
    public static AccountSyncer extensionHook;
    public static final Set<AppInfo> receivers = new HashSet<AppInfo>();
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

    public static Bootstrap provider;

    public static Bootstrap getProvider() { return provider; }

    public static AccountSyncer getExtensionHook() {
        return extensionHook;
    }

    public static NativeLibLoader.LoadCallback getReceiver() {
        return receiver;
    }

    public static synchronized Set<AppInfo> getReceivers() {
        return Collections.unmodifiableSet(new HashSet<AppInfo>(receivers));
    }

    public static void setFallbackProvider(FallbackProvider fallbackProvider) {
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

    public static void setProvider(Bootstrap bootstrap) {
        provider = bootstrap;
    }

    public static void setExtensionHook(AccountSyncer extensionHook) {
        if (extensionHookInitialized.compareAndSet(false, true)) {
            if (extensionHook != null) {
                ServiceRegistry.extensionHook = extensionHook;
            }
        }
    }

    public static synchronized void addReceiver(AppInfo receiver) {
        if (receiver != null) {
            receivers.add(receiver);
        }
    }

    public static void setReceiver(NativeLibLoader.LoadCallback receiver) {
        ServiceRegistry.receiver = receiver;
    }

    public interface EventListener {
        void onEvent(String eventId, int code, Bundle data);
    }

    public interface Bootstrap {
        String get();
    }

    public interface AccountSyncer {

        String resolve(String key, String defaultValue);

        String resolve(String packageName, String key, String defaultValue);

        void dispatch(AppInfo receiver, String... keys);
    }

    public interface AppInfo {

        void onReceive(Bundle data, Context context);

    }
}
