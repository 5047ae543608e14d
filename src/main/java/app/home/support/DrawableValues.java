package app.home.support;

import app.crop.R;

public final class DrawableValues {
    public static final int drawable01 = 2131231065;
    public static final int drawable02 = 2131231089;
    public static final int drawable03 = 2131231116;
    public static final int drawable04 = 2131231083;
    public static final int drawable05 = 2131231093;
    public static final int drawable06 = 2131231090;
    public static final int drawable07 = 2131231112;
    public static final int drawable08 = 2131231044;
    public static final int drawable09 = 2131231062;
    public static final int drawable10 = 2131231079;
    public static final int drawable11 = 2131231088;
    public static final int drawable12 = 2131231096;
    public static final int drawable13 = 2131231048;
    public static final int drawable14 = 2131231115;
    public static final int drawable15 = 2131231045;
    public static final int drawable16 = 2131231072;
    public static final int drawable17 = 2131231047;
    public static final int drawable18 = 2131231082;
    public static final int dialogBackground = R.drawable.tools_dialog_background;
    public static final int drawable19 = 2131231113;
    public static final int drawable20 = 2131231074;
    public static final int drawable21 = 2131231087;
    public static final int drawable22 = 2131231092;
    public static final int drawable23 = 2131231081;
    public static final int drawable24 = 2131231091;
    public static final int drawable25 = 2131231095;
    public static final int drawable26 = 2131231068;
    public static final int drawable27 = 2131231046;
    public static final int drawable28 = 2131231075;
    public static final int drawable29 = 2131231094;
    public static final int drawable30 = 2131231043;
    public static final int drawable31 = 2131231652;
    public static final int drawable32 = 2131231071;
    public static final int drawable33 = 2131231080;
    public static final int drawable34 = 2131231069;
    public static final int drawable35 = 2131231097;
    public static final int drawable36 = 2131231114;
    public static final int homeIcon = R.drawable.tab_home;
    public static final int homeIconActive = R.drawable.tab_home_active;
    public static final int moduleIcon = R.drawable.tab_module;
    public static final int moduleIconActive = R.drawable.tab_module_active;
    public static final int appInfoIcon = R.drawable.tab_mine;
    public static final int appInfoIconActive = R.drawable.tab_mine_active;
}
