package app.main.base.ui;

import app.crop.R;

/** Layouts of the VIP retention dialog and the retention loading dialog. */
public final class Layouts {
    public static final int layoutVipGoods = R.layout.vip_retain_dialog;
    public static final int layoutLoading = R.layout.vip_retain_loading;
}
