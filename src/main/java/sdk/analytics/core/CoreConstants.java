package sdk.analytics.core;

/** The SDK's own key constants (none public); the engine collects the public String keys of this class and UploadHandler. */
public class CoreConstants {
}
