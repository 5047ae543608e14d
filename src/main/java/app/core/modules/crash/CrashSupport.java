/*
 * Sets up crash reporting in two steps: initialize marks the process initialized and starts the
 * crash reporter facade with a channel-bearing config, then initBugly configures and starts Bugly.
 * The static initialized flag links them: initBugly asks the facade to wrap the current handler
 * only if initialize already ran, so call order changes the outcome.
 */
package app.core.modules.crash;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

import org.zalronor.crash.HeraCrashConfig;

import platform.env.ServiceValues.AppContext;

import app.crash.core.CrashReporterFacade;

import app.core.StringTable;

public final class CrashSupport {

    public static final CrashInitializer initializer = new CrashInitializer();
    /**
     * Set by initialize and read by initBugly; false until initialize runs.
     */
    public static boolean initialized;

    public static final void setInitialized(boolean initialized) {
        CrashSupport.initialized = initialized;
    }

    public static final boolean isInitialized() {
        return initialized;
    }

    public static final class CrashInitializer {

        public CrashInitializer() {

        }

        public final void initialize(Application application, final String channel) {
            setInitialized(true);
            CrashReporterFacade.init(application, new HeraCrashConfig() {

                @Override
                public String getChannel() {
                    // Each call wraps the channel between two resolved table strings.
                    return StringTable.resolve("") + channel + StringTable.resolve("");
                }
            });
        }

        public final void initBugly(Application application, String channel) {
            CrashReport.UserStrategy sCrashReportStrategy = new CrashReport.UserStrategy(application);
            sCrashReportStrategy.setAppChannel(StringTable.resolve("") + AppContext.getInstaller());
            sCrashReportStrategy.setAppVersion(AppContext.getVersion());
            sCrashReportStrategy.setUploadProcess(AppContext.isMainProcess());
            CrashReport.putUserData(application, StringTable.resolve(""), AppContext.getProcessName() );
            // The channel argument fills Bugly's app id slot, with debug mode off.
            CrashReport.initCrashReport(application, channel, false, sCrashReportStrategy);
            if (isInitialized()) {
                CrashReporterFacade.wrapExistingHandler();
            }
        }

        public final boolean isFlagSet(String text) {
            return CrashReporterFacade.isFlagSet(text);
        }
    }
}
