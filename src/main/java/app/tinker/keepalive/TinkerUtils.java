/*
 * Helpers for reading patch version strings, validating a downloaded patch file and ending the
 * current process. Versions come either from a patch package's metadata or from the manifest id,
 * and both pass through stripIdPrefix. isValidPatch accepts a file only if its PatchInfo is marked
 * valid, the file passes a legality check, and its hash matches the stored signature. killProcess
 * ends the process at once, and scheduleProcessKill does so thirty seconds later when TinkerStatus
 * reports enabled.
 */
package app.tinker.keepalive;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.core.AppContext;
import app.config.store.DigestUtils;
import lib.patch.loader.core.check.TinkerChecker;
import lib.patch.loader.core.state.PatchState;
import lib.patch.loader.core.state.TinkerStatus;
import app.core.StringTable;

import com.didiglobal.booster.instrument.ShadowThread;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.util.Properties;

/**
 * tinker patch util
 */
public class TinkerUtils {

    @Nullable
    public static Properties readPatchMeta(File patchFile) {
        // Marked nullable; readPatchVersion turns a null result into an empty version.
        return ShareTinkerInternals.fastGetPatchPackageMeta(patchFile);
    }

    @NonNull
    public static String readPatchVersion(File patchFile) {
        final Properties properties = readPatchMeta(patchFile);

        if (properties != null) {
            // A missing property defaults to an empty string before prefix stripping.
            return stripIdPrefix(properties.getProperty(StringTable.resolve(""), ""));
        }

        return "";
    }

    // drops a 10 character prefix from the id when present
    @NonNull
    public static String stripIdPrefix(@Nullable String value) {
        if (value == null) {
            return "";
        }

        // Both tests must hold: with the prefix and 14 characters, the last 4 are returned, while
        // a value of exactly 10 characters comes back unchanged.
        return value.startsWith(StringTable.resolve(""))
                && value.length() > 10
                ? value.substring(10) : value;
    }

    @NonNull
    public static String getPatchVersion(ApplicationLike application) {
        final String tinkerId = PatchState.getCurrentVersion(application);

        String version = "";
        // With no current id, no path is built and the empty version is returned.
        if (!TextUtils.isEmpty(tinkerId)) {
            final File patchDirectory = PatchState.getPatchDirectory(application);
            final String patchDirectoryName = SharePatchFileUtil.getPatchVersionDirectory(tinkerId);
            final File patchDirectoryFile = new File(patchDirectory, patchDirectoryName);
            // The file is found under the patch directory, in the version directory, under a file
            // name that SharePatchFileUtil derives from the id.
            final File pathFile = new File(patchDirectoryFile, SharePatchFileUtil.getPatchVersionFile(tinkerId));

            version = readPatchVersion(pathFile);
        }

        return version;
    }

    public static void killProcess() {
        final int pid = Process.myPid();
        Process.killProcess(pid);
    }

    public static boolean isValidPatch(final File patchFile, @Nullable final PatchHandler.PatchInfo patch) {
        // The cheap checks come first, so the file is hashed only when the info is valid and the
        // file is legal.
        if (patch == null || !patch.valid) {
            return false;
        }

        if (!SharePatchFileUtil.isLegalFile(patchFile)) {
            return false;
        }

        final String signature = DigestUtils.hashFile(patchFile);

        // Compares the expected signature with the hash of the file's contents.
        return patch.signature.equals(signature);
    }

    public static String[] getSupportedAbis() {
        // From Lollipop on the full ABI list is available; older devices expose only the two
        // legacy fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Build.SUPPORTED_ABIS;
        }

        return new String[]{
                Build.CPU_ABI,
                Build.CPU_ABI2
        };
    }

    // kills the process 30 seconds later on a separate thread
    public static void scheduleProcessKill() {
        // When the status is not enabled, no thread is started and the process keeps running.
        if (TinkerStatus.getStatus(AppContext.getContext()).isEnabled()) {
            final Thread thread = new Thread(StringTable.resolve("")) {
                @Override
                public final void run() {
                    // Sleeping on its own thread keeps the caller from blocking for the thirty
                    // seconds.
                    SystemClock.sleep(30000L);

                    final int pid = Process.myPid();
                    Process.killProcess(pid);
                }
            };

            ShadowThread.setThreadName(thread, StringTable.resolve(""));
            thread.start();
        }
    }

    @NonNull
    public static String getCurrentPatchVersion() {
        final Context context = AppContext.getContext();
        final String patchId = ShareTinkerInternals.getManifestTinkerID(context);

        // Stripped the same way as readPatchVersion, so both give ids in the same form.
        return stripIdPrefix(patchId);
    }

    public static boolean isTinkerEnabled() {
        return TinkerChecker.isTinkerEnabled(AppContext.getContext());
    }
}
