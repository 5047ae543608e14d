/*
 * Keeps install, update and launch timestamps in ConfigStore, and copies values once from older
 * SharedPreferences files into it. onAppStart runs only in the main process. When a ConfigStore
 * flag reads 0, it runs migrateLegacyPrefs and then stores 1 in that flag; after that it calls
 * recordInstall. Because migration comes first, a first-install time copied from the legacy files
 * is already stored when recordInstall compares it with the current install time.
 */
package app.cache.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.config.core.AppContext;
import app.config.store.DeviceInfo;
import app.core.StringTable;
import lib.common.device.AccountSyncer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class InstallTracker {

    /**
     * Compares the stored first-install time with AppContext's install time. A stored 0 means
     * nothing was recorded yet. A different nonzero value means the install time changed. Equal
     * values skip both timestamp blocks.
     */
    public final void recordInstall() {
        long firstInstall = ConfigStore.getLong(StringTable.resolve(""), 0);
        long current = AppContext.getInstallTime();

        // Example: stored 0 and current 1000 gives three keys the value 1000 and two keys the
        // current clock time.
        if (firstInstall == 0) {
            ConfigStore.putLong(StringTable.resolve(""), current);
            ConfigStore.putLong(StringTable.resolve(""), current);
            ConfigStore.putLong(StringTable.resolve(""), current);
            ConfigStore.putLong(StringTable.resolve(""), System.currentTimeMillis());
            ConfigStore.putLong(StringTable.resolve(""), System.currentTimeMillis());
        } else if (firstInstall != current) {
            // Example: stored 1000 and current 2000 writes 2000 to one key, keeps the old 1000
            // under another, stamps a third with the current time and sets the updated flag.
            ConfigStore.putLong(StringTable.resolve(""), current);
            ConfigStore.putLong(StringTable.resolve(""), firstInstall);
            ConfigStore.putLong(StringTable.resolve(""), System.currentTimeMillis());
            ConfigStore.setUpdated(true);
            DeviceInfo.getAndroidId(AppContext.getContext());
        }

        // The recent list is written back only when the history is non-null and has at least one
        // entry.
        List<String> dirtyFields = ConfigStore.getRecentHistory();
        if (dirtyFields != null && !dirtyFields.isEmpty()) {
            ConfigStore.putRecentList(dirtyFields);
        }

        ConfigStore.getId("");
        // The account id from AccountSyncer is stored only when the key is absent, so a user id
        // already present, for example one copied during migration, is kept.
        if (!ConfigStore.contains(StringTable.resolve(""))) {
            ConfigStore.putUserId(AccountSyncer.getAccountId(AppContext.getContext()));
        }

        // Reached on every path, including when no timestamp was written.
        AppContext.markLaunched();
    }

    // Copies values from the legacy preference files into ConfigStore
    public final void migrateLegacyPrefs() {
        Context ctx = AppContext.getContext();
        SharedPreferences legacyCore = ctx.getSharedPreferences(StringTable.resolve(""), Context.MODE_PRIVATE);
        SharedPreferences legacyMeta = ctx.getSharedPreferences(StringTable.resolve(""), Context.MODE_PRIVATE);
        SharedPreferences legacyTemp = ctx.getSharedPreferences(StringTable.resolve(""), Context.MODE_PRIVATE);

        // When all three legacy files are empty, nothing is written to ConfigStore. The caller
        // still sets its flag, so this check runs only once.
        if (legacyCore.getAll().isEmpty() && legacyMeta.getAll().isEmpty() && legacyTemp.getAll().isEmpty()) {
            return;
        }

        // Collects a key name for each value copied; 10 is only the initial capacity.
        Set<String> migrated = new HashSet<>(10);

        String acctId = legacyCore.getString(StringTable.resolve(""), "");
        if (!TextUtils.isEmpty(acctId)) {
            ConfigStore.getId(acctId);
            migrated.add(StringTable.resolve(""));
        }

        String tag = legacyTemp.getString(StringTable.resolve(""), "");
        if (!TextUtils.isEmpty(tag)) {
            ConfigStore.putTag(tag);
            migrated.add(StringTable.resolve(""));
        }

        String legacyText = legacyCore.getString(StringTable.resolve(""), "");
        if (!TextUtils.isEmpty(legacyText)) {
            ConfigStore.putText(legacyText);
            migrated.add(StringTable.resolve(""));
        }

        // The user id is taken from legacyTemp first and falls back to legacyCore when that is
        // empty or missing.
        String legacyUserId = legacyTemp.getString(StringTable.resolve(""), "");
        if (TextUtils.isEmpty(legacyUserId)) {
            legacyUserId = legacyCore.getString(StringTable.resolve(""), "");
        }
        if (!TextUtils.isEmpty(legacyUserId)) {
            ConfigStore.putUserId(legacyUserId);
            migrated.add(StringTable.resolve(""));
            migrated.add(StringTable.resolve(""));
        }

        // The first-install time is looked up in order: legacyMeta, then a legacyCore key, then
        // another legacyCore key that must be above 0, then a fourth preferences file. The first
        // nonzero hit decides how the other timestamps are filled.
        long firstInstall = legacyMeta.getLong(StringTable.resolve(""), 0);
        long timeLaunch, timeInstall, timeLastUpdate, timeLastLaunch;
        if (firstInstall != 0) {
            timeInstall = legacyMeta.getLong(StringTable.resolve(""), 0);
            timeLastUpdate = legacyMeta.getLong(StringTable.resolve(""), 0);
            timeLaunch = legacyMeta.getLong(StringTable.resolve(""), 0);
            timeLastLaunch = legacyMeta.getLong(StringTable.resolve(""), 0);
        } else {
            firstInstall = legacyCore.getLong(StringTable.resolve(""), 0);
            if (firstInstall != 0) {
                // When only legacyCore holds the time, the launch time becomes the current time
                // and the last launch becomes 0.
                timeLaunch = System.currentTimeMillis();
                timeLastUpdate = legacyCore.getLong(StringTable.resolve(""), 0);
                timeInstall = firstInstall;
                timeLastLaunch = 0L;
            } else {
                firstInstall = legacyCore.getLong(StringTable.resolve(""), 0);
                if (firstInstall > 0) {
                    timeLaunch = System.currentTimeMillis();
                    timeInstall = firstInstall;
                    timeLastUpdate = timeInstall;
                    timeLastLaunch = 0L;
                } else {
                    // This fourth file is opened only when every earlier lookup gave 0 or less.
                    SharedPreferences abandoned = ctx.getSharedPreferences(StringTable.resolve(""), Context.MODE_PRIVATE);
                    String firstInstallKey = StringTable.resolve("");
                    timeLastUpdate = firstInstall;
                    firstInstall = abandoned.getLong(firstInstallKey, 0);
                    if (firstInstall != 0) {
                        // Missing keys fall back to defaults here: the install time to
                        // firstInstall, and both launch times to the current time.
                        timeInstall = abandoned.getLong(StringTable.resolve(""), firstInstall);
                        timeLastUpdate = abandoned.getLong(StringTable.resolve(""), 0);
                        timeLaunch = abandoned.getLong(StringTable.resolve(""), System.currentTimeMillis());
                        timeLastLaunch = abandoned.getLong(StringTable.resolve(""), System.currentTimeMillis());
                    } else {
                        // With every source at 0, firstInstall stays 0 and the block below writes
                        // nothing.
                        timeLaunch = 0;
                        timeInstall = 0;
                        timeLastLaunch = 0;
                    }
                }
            }
        }

        // Example: legacyMeta holds 0 and the first legacyCore key holds 500. The stored values
        // are then install 500, first install 500, last update from legacyCore, launch at the
        // current time and last launch 0.
        if (firstInstall != 0) {
            ConfigStore.putLong(StringTable.resolve(""), timeInstall);
            ConfigStore.putLong(StringTable.resolve(""), firstInstall);
            ConfigStore.putLong(StringTable.resolve(""), timeLastUpdate);
            ConfigStore.putLong(StringTable.resolve(""), timeLaunch);
            ConfigStore.putLong(StringTable.resolve(""), timeLastLaunch);
            migrated.add(StringTable.resolve(""));
            migrated.add(StringTable.resolve(""));
            migrated.add(StringTable.resolve(""));
            migrated.add(StringTable.resolve(""));
            migrated.add(StringTable.resolve(""));
        }

        // Uses the same legacyTemp-then-legacyCore fallback as the user id.
        String storedLast = legacyTemp.getString(StringTable.resolve(""), "");
        if (TextUtils.isEmpty(storedLast)) {
            storedLast = legacyCore.getString(StringTable.resolve(""), "");
        }
        if (!TextUtils.isEmpty(storedLast)) {
            ConfigStore.addRecent(storedLast);
            migrated.add(StringTable.resolve(""));
            migrated.add(StringTable.resolve(""));
        }

        // A missing key returns null and skips the block. Otherwise the value is split on a
        // separator from StringTable, and each piece is added as a recent entry.
        String appTags = legacyMeta.getString(StringTable.resolve(""), null);
        if (!TextUtils.isEmpty(appTags)) {
            String[] tags = appTags.split(StringTable.resolve(""));
            for (String t : tags) {
                ConfigStore.addRecent(t);
            }
            migrated.add(StringTable.resolve(""));
        }

        // These two values are copied even when absent, so ConfigStore then receives 0.
        long bootCountLegacy = legacyMeta.getLong(StringTable.resolve(""), 0);
        ConfigStore.putLong(StringTable.resolve(""), bootCountLegacy);
        migrated.add(StringTable.resolve(""));

        long lastMigrateTime = legacyMeta.getLong(StringTable.resolve(""), 0);
        ConfigStore.putLong(StringTable.resolve(""), lastMigrateTime);
        migrated.add(StringTable.resolve(""));

        // Start, end and the extra time are copied only when the category string is non-empty, and
        // each defaults to 0.
        String cachedCat = legacyMeta.getString(StringTable.resolve(""), "");
        if (!TextUtils.isEmpty(cachedCat)) {
            long start = legacyMeta.getLong(StringTable.resolve(""), 0);
            long end = legacyMeta.getLong(StringTable.resolve(""), 0);
            long mig = legacyMeta.getLong(StringTable.resolve(""), 0);
            ConfigStore.putTimes(cachedCat, start, end);
            ConfigStore.putLong(StringTable.resolve(""), mig);
            migrated.add(StringTable.resolve(""));
            migrated.add(StringTable.resolve(""));
            migrated.add(StringTable.resolve(""));
            migrated.add(StringTable.resolve(""));
        }

        Set<String> tagSet = legacyTemp.getStringSet(StringTable.resolve(""), null);
        if (tagSet != null && !tagSet.isEmpty()) {
            // The list order follows the set's iteration order, which SharedPreferences does not
            // define.
            ArrayList<String> tagList = new ArrayList<>();
            tagList.addAll(tagSet);
            ConfigStore.putRecentList(tagList);
            migrated.add(StringTable.resolve(""));
        }

        String mediaPrefix = legacyTemp.getString(StringTable.resolve(""), null);
        if (!TextUtils.isEmpty(mediaPrefix)) {
            ConfigStore.putMediaPrefix(mediaPrefix);
            migrated.add(StringTable.resolve(""));
        }

        String adDim = legacyTemp.getString(StringTable.resolve(""), null);
        if (!TextUtils.isEmpty(adDim)) {
            // The int is widened to long when stored.
            int adCode = legacyTemp.getInt(StringTable.resolve(""), 0);
            ConfigStore.putString(StringTable.resolve(""), adDim);
            ConfigStore.putLong(StringTable.resolve(""), adCode);
            migrated.add(StringTable.resolve(""));
            migrated.add(StringTable.resolve(""));
        }
    }

    public void onAppStart() {
        // Other processes return before reading or writing ConfigStore.
        if (!AppContext.isMainProcess()) return;
        long flag = ConfigStore.getLong(StringTable.resolve(""), 0);
        // A flag of 0 means migration has not run. Storing 1 afterwards stops it from running on
        // later starts, even when the legacy files were empty.
        if (flag == 0) {
            migrateLegacyPrefs();
            ConfigStore.putLong(StringTable.resolve(""), 1);
        }
        recordInstall();
    }
}
