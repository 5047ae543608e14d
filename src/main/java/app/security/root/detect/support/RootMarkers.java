package app.security.root.detect.support;

import app.core.StringTable;

/** Path fragments that virtual-app hosts and cloners put into the app's paths and mounts. */
public final class RootMarkers {
    public static final String[] suspiciousPaths = {StringTable.resolve(""), StringTable.resolve("")};
}
