/*
 * Supplies the privacy answers the mediation SDK reads. Most methods defer to the GMPrivacyConfig
 * defaults. Location is refused outright, IMEIs come from DeviceIds, phone-state use follows a
 * runtime permission check, and programmatic recommendation follows a remote switch.
 */
package app.ads.mediation;

import androidx.core.content.PermissionChecker;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.List;

import app.ads.sdk.remote.switches.RemoteSwitches;
import app.core.StringTable;
import app.config.core.AppContext;
import base.common.device.DeviceIds;

public final class PrivacyConfig extends GMPrivacyConfig {
  /**
   * Read once when the object is built, with true passed as the switch default. MediationManager
   * creates a new PrivacyConfig for each config build and each privacy update, so a later switch
   * change reaches only new instances.
   */
  public final boolean programmaticRecommend = RemoteSwitches.instance.getBoolean(StringTable.resolve(""), true);

  @Override
  public boolean appList() {
    return super.appList();
  }

  @Override
  public GMAdConstant.ADULT_STATE getAgeGroup() {
    return super.getAgeGroup();
  }

  @Override
  public String getAndroidId() {
    return super.getAndroidId();
  }

  @Override
  public List<String> getAppList() {
    return super.getAppList();
  }

  @Override
  public List<String> getDevImeis() {
    return DeviceIds.getImeis(AppContext.getContext());
  }

  @Override
  public String getDevOaid() {
    return super.getDevOaid();
  }

  @Override
  public String getMacAddress() {
    return super.getMacAddress();
  }

  @Override
  public boolean isAdult() {
    return super.isAdult();
  }

  @Override
  public boolean isCanUseLocation() {
    // Location use is refused regardless of which permissions the app holds.
    return false;
  }

  @Override
  public boolean isCanUseMacAddress() {
    return super.isCanUseMacAddress();
  }

  @Override
  public boolean isCanUseOaid() {
    return super.isCanUseOaid();
  }

  @Override
  public boolean isCanUsePhoneState() {
    // Checked on each call, so granting or revoking the permission changes the answer without
    // rebuilding the config.
    return PermissionChecker.checkSelfPermission(AppContext.getContext(), StringTable.resolve("")) == PermissionChecker.PERMISSION_GRANTED;
  }

  @Override
  public boolean isCanUseWifiState() {
    return super.isCanUseWifiState();
  }

  @Override
  public boolean isCanUseWriteExternal() {
    return super.isCanUseWriteExternal();
  }

  @Override
  public boolean isLimitPersonalAds() {
    return super.isLimitPersonalAds();
  }

  @Override
  public boolean isProgrammaticRecommend() {
    return this.programmaticRecommend;
  }
}
