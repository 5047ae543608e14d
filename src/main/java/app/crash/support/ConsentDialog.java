package app.crash.support;

public final class ConsentDialog {

    public static final int ID_7F0C05EB = 2131494379;
    public static final int ID_7F0C05F0 = 2131494384;
    public static final int ID_7F0C05EF = 2131494383;
    public static final int ID_7F0C05EC = 2131494380;
    public static final int ID_7F0C05EE = 2131494382;
    public static final int ID_7F0C05ED = 2131494381;
    public static final int ID_7F0C05EA = 2131494378;
}
