package app.crop;

import android.view.View;

import com.weldeza.stepcount.splash.BaseSplashAct;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.StringTable;

import vendor.ads.control.AdController;

public final class SplashPermissionActivity extends BaseSplashAct {
  public Map<Integer, View> splashAdLayout = new LinkedHashMap<>();

  @Override
  public boolean shouldShowSplashAd() {
    boolean initData = AdController.isDisabled();
    if (isVendorRestricted() && !initData) {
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
    View v = splashAdLayout.get(p);
    if (v == null) {
      View view = findViewById(p);
      if (view != null) {
        v = view;
        splashAdLayout.put(p, v);
      } else {
        v = null;
      }
    }
    return v;
  }
}
