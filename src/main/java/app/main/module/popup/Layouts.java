package app.main.module.popup;

import app.crop.R;

/** Layouts of the copy-text dialog and the VIP goods cards. */
public final class Layouts {
    public static final int dialogLayout = R.layout.dialog_copy;
    public static final int itemLayout = R.layout.vip_goods_item;
}
