/*
 * Reads typed settings from the shared ConfigStore. Each setting sits under a key string held in a
 * static constant, resolved through StringTable when the class loads. Every getter passes its own
 * default to getConfig. String getters also replace a null result with that same default, so a
 * null from the store is not passed on. Boolean getters compare the stored number with a fixed
 * value, and timeouts and intervals come back as longs.
 */
package app.startup2;

import com.weldeza.bridge.paster.PasteManager;

import app.core.common.DefaultHosts;
import app.core.StringTable;
import app.cloud.switches.ConfigStore;

public final class AppConfig {
    public static final String logoUrlKey = StringTable.resolve("");
    public static final String appKey = StringTable.resolve("");
    public static final String policyUrlKey = StringTable.resolve("");
    public static final String autoUpdateFlagKey = StringTable.resolve("");
    public static final String featureFlagKey = StringTable.resolve("");
    public static final String connectTimeoutKey;
    public static final String writeTimeoutKey;
    public static final String readTimeoutKey;
    public static final String serverUrlKey;
    public static final String apiUrlKey;
    public static final String hostKey;
    public static final String agreementUrlKey;
    public static final String equityNameKey;
    public static final String copyTextKey = StringTable.resolve("");
    public static final String resumeIntervalKey = StringTable.resolve("");
    public static final AppConfig instance;

    static {
        StringTable.resolve("");
        StringTable.resolve("");
        connectTimeoutKey = StringTable.resolve("");
        writeTimeoutKey = StringTable.resolve("");
        readTimeoutKey = StringTable.resolve("");
        StringTable.resolve("");
        serverUrlKey = StringTable.resolve("");
        apiUrlKey = StringTable.resolve("");
        hostKey = StringTable.resolve("");
        agreementUrlKey = StringTable.resolve("");
        StringTable.resolve("");
        equityNameKey = StringTable.resolve("");
        // The singleton is created last, after every key constant is assigned.
        instance = new AppConfig();
    }

    public final boolean isAutoUpdateDisabled() {
        // Returns true when the stored flag is 0 or the key is absent, since 0 is also the
        // default; any other value, such as 1, gives false.
        return ConfigStore.instance.getConfig(autoUpdateFlagKey, 0) == 0;
    }

    public final boolean isFeatureEnabled() {
        // Defaults to 1, so a missing key counts as enabled; only an explicit value other than 1,
        // such as 0, turns it off.
        return ConfigStore.instance.getConfig(featureFlagKey, 1) == 1;
    }

    public final String getLogoUrl() {
        // Uses the two-key form of getConfig with logoUrlKey and appKey, and DefaultHosts' default
        // host serves as both the default and the null fallback.
        String cloudLogoUrl = ConfigStore.instance.getConfig(logoUrlKey, appKey, DefaultHosts.INSTANCE.getDefaultHost());
        return cloudLogoUrl == null ? DefaultHosts.INSTANCE.getDefaultHost() : cloudLogoUrl;
    }

    public final String getPolicyUrl() {
        // Also passes logoUrlKey as the first key, paired here with policyUrlKey; the fallback is
        // DefaultHosts' default path rather than the host.
        String cloudPolicyUrl = ConfigStore.instance.getConfig(logoUrlKey, policyUrlKey, DefaultHosts.INSTANCE.getDefaultPath());
        return cloudPolicyUrl == null ? DefaultHosts.INSTANCE.getDefaultPath() : cloudPolicyUrl;
    }

    public final String getAgreementUrl() {
        String cloudAgreementUrl = ConfigStore.instance.getConfig(agreementUrlKey, StringTable.resolve(""));
        return cloudAgreementUrl == null ? StringTable.resolve("") : cloudAgreementUrl;
    }

    public final long getConnectTimeout() {
        // Default 8000 when unset; the write and read timeouts below default to 2000 and 5100.
        return ConfigStore.instance.getConfig(connectTimeoutKey, 8000L);
    }

    public final long getWriteTimeout() {
        return ConfigStore.instance.getConfig(writeTimeoutKey, 2000L);
    }

    public final long getReadTimeout() {
        return ConfigStore.instance.getConfig(readTimeoutKey, 5100L);
    }

    public final String getServerUrl() {
        String cloudServerUrl = ConfigStore.instance.getConfig(serverUrlKey, StringTable.resolve(""));
        return cloudServerUrl == null ? StringTable.resolve("") : cloudServerUrl;
    }

    public final String getApiUrl() {
        String cloudApiUrl = ConfigStore.instance.getConfig(apiUrlKey, StringTable.resolve(""));
        return cloudApiUrl == null ? StringTable.resolve("") : cloudApiUrl;
    }

    public final String getHost() {
        String cloudHostUrl = ConfigStore.instance.getConfig(hostKey, StringTable.resolve(""));
        return cloudHostUrl == null ? StringTable.resolve("") : cloudHostUrl;
    }

    public final String getCopyText() {
        String cloudCopyText = ConfigStore.instance.getConfig(copyTextKey, StringTable.resolve(""));
        return cloudCopyText == null ? StringTable.resolve("") : cloudCopyText;
    }

    public final long resumeInterval() {
        // Default 30000 when the store has no value for resumeIntervalKey.
        return ConfigStore.instance.getConfig(resumeIntervalKey, 30000L);
    }

    public final String getEquityName() {
        // On a null result the fallback is read from PasteManager twice, once as the default and
        // again for the null check.
        String cloudEquityName = ConfigStore.instance.getConfig(equityNameKey, PasteManager.INSTANCE.getEquityName());
        return cloudEquityName == null ? PasteManager.INSTANCE.getEquityName() : cloudEquityName;
    }
}
