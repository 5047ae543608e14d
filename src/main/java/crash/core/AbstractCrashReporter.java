/*
 * Base crash reporter that owns a default CrashPolicy and feeds it a resource stream, once during
 * construction and again each time ResourceSync calls back. processResource opens the resource
 * named by TAG, passes it with the given name to the policy, then closes it.
 */
package crash.core;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import app.crash.report.CrashPolicies;
import app.crash.report.CrashPolicy;
import hera.util.FileUtils;
import lib.sync.account.ResourceSync;
import shared.util.text.codec.Strings;

public abstract class AbstractCrashReporter implements CrashConfig {
  public static final String TAG= Strings.resolve("");
  public final CrashPolicy config;

  public AbstractCrashReporter() {
    config = CrashPolicies.createDefault();
    // Called after config is assigned, since processResource writes into it.
    processResource(Strings.resolve(""));
    ResourceSync.registerCallback(new ResourceSync.Callback() {
      @Override
      public void onResource(String name) {
        processResource(Strings.resolve(""));
      }
    }, Strings.resolve(""));
  }


  @Override
  public CrashPolicy getSettings() {
    return config;
  }
  public final void processResource(String className) {
    InputStream as = ResourceSync.openResource(TAG);
    if (as == null) {
      Log.w(Strings.resolve(""), Strings.resolve(""));
    } else {
      try {
        config.acceptAttachment(as, className);
      } finally {
        // Runs even when acceptAttachment throws, so the stream is closed on every path.
        FileUtils.close(as);
      }
    }
  }
}
