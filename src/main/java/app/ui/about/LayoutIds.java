package app.ui.about;

public final class LayoutIds {
    public static final int main = app.crop.R.layout.activity_main;
    public static final int fragmentScanHome = app.crop.R.layout.fragment_scan_home;
    public static final int LAYOUT_1 = 2131494446;
    public static final int LAYOUT_2 = 2131494425;
    public static final int LAYOUT_3 = 2131494444;
    public static final int LAYOUT_4 = 2131494440;
    public static final int LAYOUT_5 = 2131494429;
    public static final int LAYOUT_6 = 2131494439;
    public static final int LAYOUT_7 = 2131494450;
    public static final int LAYOUT_8 = 2131494430;
    public static final int LAYOUT_9 = 2131494424;
}
