package app.crash;

import android.content.Context;

import hera.store.CrashStoreBundle;

public class ReportFactory {
  public static CrashStoreBundle create(Context context, Throwable throwable) {
    return new CrashStoreBundle(CacheFiles.getAppName(context), CacheFiles.getAppVersion(context), throwable);
  }
}
