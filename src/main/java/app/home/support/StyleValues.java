/*
 * Int constants: four literal values, plus four string resource ids from app.crop.R for the three
 * tab titles and the exit hint.
 */
package app.home.support;

import app.crop.R;

public final class StyleValues {
    public static final int style01 = 2131820665;
    public static final int style02 = 2131820666;
    public static final int style03 = 2131820668;
    public static final int style04 = 2131820663;
    public static final int homeTitle = R.string.tab_home;
    public static final int moduleTitle = R.string.tab_module;
    public static final int appInfoTitle = R.string.tab_mine;
    public static final int exitHint = R.string.exit_hint;
}
