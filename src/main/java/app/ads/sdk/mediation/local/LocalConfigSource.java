package app.ads.sdk.mediation.local;

/** Names the asset that holds the mediation SDK's local (fallback) config. */
public final class LocalConfigSource {
    public static final LocalConfigSource instance = new LocalConfigSource();

    public final String getAssetName() {
        return "gromore_local_config.json";
    }
}
