/*
 * Declares the configuration accessors an implementation supplies: mostly strings, plus two int
 * values, one boolean flag and a string-to-string map of extras.
 */
package app.sdk.mine.config.core;

import java.util.Map;

public interface AppConfig {

    String getAppId();

    String getPid();

    String getPrivacyAgreement();

    int getVersionCode();

    boolean showAd();

    String getServerUrl();

    String getChannel();

    String getAppName();

    String getSecret();

    Map<String, String> getExtras();

    String getBuildType();

    String getFlavor();

    String getToken();

    String getRegion();

    String getLanguage();

    String getDeviceId();

    String getSdkVersion();

    String getOsVersion();

    int getBuildNumber();

    String getPackageName();

    String getVendor();
}
