/*
 * Splash screen built on BaseSplashAct that decides whether a splash ad is shown, and caches views
 * by id as the other screens do.
 */
package app.crop;

import android.view.View;

import com.weldeza.stepcount.splash.BaseSplashAct;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.StringTable;

import vendor.ads.control.AdController;

public final class SplashPermissionActivity extends BaseSplashAct {
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  @Override
  public boolean shouldShowSplashAd() {
    boolean adsDisabled = AdController.isDisabled();
    if (isVendorRestricted() && !adsDisabled) {
      String adKey = AdController.getAdKey();
      return kotlin.text.StringsKt.contains(adKey, StringTable.get(""), false);
    }
    return false;
  }

  @Override
  public void onDataReady() {
  }

  @Override
  public View _$_findCachedViewById(int p) {
    View v = viewCache.get(p);
    if (v == null) {
      View view = findViewById(p);
      if (view != null) {
        v = view;
        viewCache.put(p, v);
      } else {
        v = null;
      }
    }
    return v;
  }
}
