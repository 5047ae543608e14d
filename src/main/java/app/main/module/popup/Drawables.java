package app.main.module.popup;

import app.crop.R;

/** Backgrounds of the VIP goods cards: selected and not selected. */
public final class Drawables {
    public static final int selectedBg = R.drawable.vip_goods_selected;
    public static final int normalBg = R.drawable.vip_goods_normal;
}
