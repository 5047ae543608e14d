package app.crash;

import android.content.Context;

import hera.store.g;

public class ReportFactory {
  public static g create(Context context, Throwable throwable) {
    return new g(CacheFiles.getAppName(context), CacheFiles.getAppVersion(context), throwable);
  }
}
