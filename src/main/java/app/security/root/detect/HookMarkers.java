package app.security.root.detect;

import app.core.StringTable;

/** The hook checks' markers, nibble-swapped as NibbleSwapper reads them. */
public final class HookMarkers {
    public static final byte[] STACK_HOOK_MARKER = StringTable.resolve("").getBytes();
    public static final byte[] HOOK_CLASS_NAME = StringTable.resolve("").getBytes();
}
