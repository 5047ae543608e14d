/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not on a public registry): the members the app calls, no network. */
package com.bytedance.msdk.api.v2;

import java.util.List;

/** What the app lets the ad networks read; each answer has a default the app may override. */
public abstract class GMPrivacyConfig {
    public boolean appList() { return true; }
    public GMAdConstant.ADULT_STATE getAgeGroup() { return GMAdConstant.ADULT_STATE.AGE_ADULT; }
    public String getAndroidId() { return null; }
    public List<String> getAppList() { return null; }
    public List<String> getDevImeis() { return null; }
    public String getDevOaid() { return null; }
    public String getMacAddress() { return null; }
    public boolean isAdult() { return true; }
    public boolean isCanUseLocation() { return true; }
    public boolean isCanUseMacAddress() { return true; }
    public boolean isCanUseOaid() { return true; }
    public boolean isCanUsePhoneState() { return true; }
    public boolean isCanUseWifiState() { return true; }
    public boolean isCanUseWriteExternal() { return true; }
    public boolean isLimitPersonalAds() { return false; }
    public boolean isProgrammaticRecommend() { return true; }
}
