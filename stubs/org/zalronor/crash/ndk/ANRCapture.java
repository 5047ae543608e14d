package org.zalronor.crash.ndk;

/** Stand-in for the crash SDK's native ANR capture (its native library is not shipped): installs nothing. */
public final class ANRCapture {
    public static void nativeInit() {
    }
}
