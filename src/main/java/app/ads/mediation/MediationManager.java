/*
 * Configures the GMMediationAdSdk and starts it once per process. buildAdConfig gathers an app id
 * from RemoteConfig, the app label, a PrivacyConfig, the GMPangleOption and GMGdtOption builders'
 * output, and a JSON local config read from an asset. init then passes that config to the SDK and
 * sends the segment channel afterward. The static initialized flag makes later init calls return
 * early. userData is a static map that setUserData stores and getUserData returns.
 */
package app.ads.mediation;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMGdtOption;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.weldeza.bridge.paster.PasteManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONObject;

import app.ads.sdk.mediation.local.LocalConfigSource;
import app.core.StringTable;
import app.ads.tracking.EventTracker;
import app.config.core.AppContext;
import app.config.store.NibbleSwapper;
import app.cloud.switches.ConfigStore;
import base.remote.config.RemoteConfig;

public final class MediationManager {
  /**
   * Set only after both initialize and setUserInfoForSegment return, so an exception in either
   * leaves it false and a later init call runs the whole sequence again.
   */
  public static boolean initialized;
  public static final MediationManager instance = new MediationManager();
  public static Map<String, String> userData;

  public final GMPangleOption buildPangleOption() {
    return new GMPangleOption.Builder()
        .setIsPaid(false)
        .setTitleBarTheme(1)
        .setAllowShowNotify(true)
        .setAllowShowPageWhenScreenLock(true)
        .setDirectDownloadNetworkType(4, 3)
        .setIsUseTextureView(true)
        .setNeedClearTaskReset()
        .setKeywords("")
        .build();
  }

  public final void updatePrivacyConfig() {
    GMMediationAdSdk.updatePrivacyConfig(new PrivacyConfig());
  }

  public final void setUserInfoForSegment() {
    // The settings key is kept as bytes and turned into a string by NibbleSwapper on every call,
    // and "" is the default when no setting exists.
    String segment = ConfigStore.getSetting(NibbleSwapper.toSwappedString(KeyHolder.getKey()), "");

    // The raw setting is tracked before it is normalized below, so the tracked value can differ
    // from the channel actually sent.
    EventTracker.track(
        StringTable.resolve(""),
        null,
        segment,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        4090,
        null
    );

    GMConfigUserInfoForSegment info = new GMConfigUserInfoForSegment();
    // Empty or placeholder values are sent as an empty channel
    if (segment.length() == 0 || segment.equals(StringTable.resolve(""))) {
      segment = "";
    }
    info.setChannel(segment);
    GMMediationAdSdk.setUserInfoForSegment(info);
  }

  public final GMAdConfig buildAdConfig() {
    GMConfigUserInfoForSegment currentSegment = new GMConfigUserInfoForSegment();
    // The config starts with an empty channel, and the real channel is applied by
    // setUserInfoForSegment after initialize.
    currentSegment.setChannel("");

    String assetName = LocalConfigSource.instance.getAssetName();
    Context ctx = AppContext.getContext();
    // readAssetText returns "" when the asset cannot be opened, and new JSONObject("") throws, so
    // a missing or malformed asset leaves customConfig null instead of failing the build.
    String assetText = readAssetText(assetName, ctx);
    JSONObject customConfig;
    try {
      customConfig = new JSONObject(assetText);
    } catch (Exception ignored) {
      customConfig = null;
    }

    GMPangleOption pangleOption = buildPangleOption();
    GMGdtOption gdtOption = buildGdtOption();

    // The PasteManager group id is the default handed to RemoteConfig and is used again as the
    // fallback when the lookup returns null.
    String resolved = RemoteConfig.instance.getString(StringTable.resolve(""), StringTable.resolve(""), PasteManager.INSTANCE.getGroMreId());
    String appId;
    if (resolved != null) {
      appId = resolved;
    } else {
      appId = PasteManager.INSTANCE.getGroMreId();
    }

    return new GMAdConfig.Builder()
        .setAppId(appId)
        .setAppName(AppContext.getContext().getApplicationInfo().loadLabel(AppContext.getContext().getPackageManager()).toString())
        .setPrivacyConfig(new PrivacyConfig())
        .setConfigUserInfoForSegment(currentSegment)
        .setPangleOption(pangleOption)
        .setGdtOption(gdtOption)
        .setCustomLocalConfig(customConfig)
        .build();
  }

  public final void init() {
    if (initialized) {
      return;
    }
    GMMediationAdSdk.initialize(AppContext.getContext(), buildAdConfig());
    setUserInfoForSegment();
    initialized = true;
  }

  public final Map<String, String> getUserData() {
    return userData;
  }

  public final GMGdtOption buildGdtOption() {
    return new GMGdtOption.Builder()
        .setWxInstalled(false)
        .setOpensdkVer(null)
        .setSupportH265(false)
        .setSupportSplashZoomout(false)
        .build();
  }

  public final String readAssetText(String assetName, Context ctx) {
    StringBuilder sb = new StringBuilder();
    try (InputStream inputStream = ctx.getAssets().open(assetName);
         BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
      String line;
      // readLine strips line terminators, so lines are joined with no separator. For JSON this is
      // harmless, since its line breaks are only whitespace.
      while ((line = reader.readLine()) != null) {
        sb.append(line);
      }
    } catch (IOException e) {
      // On an IOException, whatever text was read before the failure is returned, possibly an
      // empty string.
      e.printStackTrace();
    }
    return sb.toString();
  }

  /**
   * This writes the static field, so every holder of the shared instance sees the latest map. It
   * returns this so calls can be chained.
   */
  public final MediationManager setUserData(Map<String, String> userData) {
    MediationManager.userData = userData;
    return this;
  }
}
