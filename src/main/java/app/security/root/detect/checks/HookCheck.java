/*
 * Decides whether the process looks instrumented, using three probes that isCompromised combines:
 * loading a named class through the system class loader, scanning the frames of the Throwable
 * given to the constructor, and reading a per-process file whose path includes the current pid.
 * Each probe catches its own exceptions and returns only a boolean. A failed map read counts as
 * clean. A failed stack scan counts as a hit, because the marker flag stays false. Only
 * checkStackTrace reads the stored Throwable.
 */
package app.security.root.detect.checks;

import androidx.annotation.UiThread;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.security.root.detect.HookMarkers;
import app.security.root.detect.support.DetectionLog;
import app.config.store.NibbleSwapper;
import app.core.StringTable;

public class HookCheck {
    /**
     * Only checkStackTrace reads this; a null value throws inside its try block, leaving every
     * flag false, so that method returns true.
     */
    public final Throwable throwable;

    public HookCheck(Throwable throwable) {
        this.throwable = throwable;
    }

    // Returns true unless no hook frame is present and the expected frame is the last one.
    @UiThread
    public final boolean checkStackTrace() {
        boolean hookFrameFound = false;
        boolean markerFound = false;
        boolean markerAtBottom = false;
        try {
            StackTraceElement[] ste = throwable.getStackTrace();
            // A null array skips the loop, which also leaves markerFound false and makes the
            // method return true.
            if (ste != null) {
                for (int i = 0; i < ste.length; i++) {
                    String origin = ste[i].toString();
                    if (origin.contains(NibbleSwapper.toSwappedString(HookMarkers.STACK_HOOK_MARKER))) {
                        DetectionLog.logWarning(StringTable.resolve(""));
                        hookFrameFound = true;
                    }
                    if (origin.contains(StringTable.resolve(""))) {
                        markerFound = true;
                        // Only the final frame counts as the bottom, e.g. with 5 frames the marker
                        // must match at index 4; an earlier match alone leaves markerAtBottom
                        // false.
                        if (ste.length - 1 == i) {
                            markerAtBottom = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DetectionLog.logWarning(StringTable.resolve("") + (hookFrameFound ? 1 : 0) + StringTable.resolve("") + markerFound + StringTable.resolve("") + markerAtBottom);
        // With no hook frame and the marker at the last index this is false || false || false, so
        // false; with the marker only at index 2 of 5 it is true.
        return hookFrameFound || !markerFound || !markerAtBottom;
    }

    public boolean checkProcMaps() {
        Set<String> mapsSet = new HashSet<>();
        // The path is a resolved prefix, this process's pid and a resolved suffix, so each call
        // reads the file for the running process only.
        try (BufferedReader reader = new BufferedReader(new FileReader(StringTable.resolve("") + android.os.Process.myPid() + StringTable.resolve("")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Keeps lines ending in either resolved suffix; lowercasing comes after this test,
                // so the suffix match is case-sensitive while the later substring test is not.
                if (!line.endsWith(StringTable.resolve("")) &&
                        !line.endsWith(StringTable.resolve("")))
                    continue;
                line = line.toLowerCase(Locale.ROOT);

                if (!line.contains(StringTable.resolve("")))
                    continue;
                mapsSet.add(line);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unreadable file leaves the set empty, so a failed read reports false; the set only
        // collapses duplicate lines and the count is never used.
        return !mapsSet.isEmpty();
    }

    public boolean isCompromised() {
        // Short-circuits left to right, so checkStackTrace and checkProcMaps run only when the
        // earlier probes return false.
        boolean flag = checkHookClass() || checkStackTrace() || checkProcMaps();
        return flag;
    }

    public final boolean checkHookClass() {
        try {
            ClassLoader.getSystemClassLoader().loadClass(NibbleSwapper.toSwappedString(HookMarkers.HOOK_CLASS_NAME));
        } catch (Exception e) {
            // Only ClassNotFoundException means absent; any other loading failure, like a
            // successful load, returns true.
            if (e instanceof ClassNotFoundException) {
                return false;
            }
            return true;
        }
        return true;
    }
}
