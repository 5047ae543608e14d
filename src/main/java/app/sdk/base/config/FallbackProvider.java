package app.sdk.base.config;

/** Kept by ServiceRegistry for the SDK's fallback values; nothing in the app sets one. */
public interface FallbackProvider {
}
