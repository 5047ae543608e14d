/*
 * Declares what a crash reporter must supply: the application, version and package details,
 * collectors, channel, flags for enabling, logging and debug, and the CrashPolicy.
 */
package crash.core;

import android.app.Application;

import java.util.List;

import org.zalronor.crash.BaseCollector;

import app.crash.report.CrashPolicy;
import app.crash.collect.CrashInfoCollector;

public interface CrashConfig extends CrashInfoCollector.AppInfo {

  Application getApplication();

  String getVersionName();

  String getAppPackageName();

  int getVersionCode();

  String getBuildVersion();

  List<BaseCollector> getCollectors();

  String getChannelName();

  String getInfo();

  boolean isEnabled();

  boolean isLogEnabled();

  boolean isDebug();

  CrashPolicy getSettings();
}
