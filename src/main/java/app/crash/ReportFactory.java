/*
 * Builds a CrashStoreBundle for a throwable from a new report directory and serial file from
 * CacheFiles.
 */
package app.crash;

import android.content.Context;

import hera.store.CrashStoreBundle;

public class ReportFactory {
  public static CrashStoreBundle create(Context context, Throwable throwable) {
    return new CrashStoreBundle(CacheFiles.newReportDirectory(context), CacheFiles.newSerialFile(context), throwable);
  }
}
