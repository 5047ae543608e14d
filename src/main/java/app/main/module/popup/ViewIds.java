package app.main.module.popup;

import app.crop.R;

/** Views of the copy-text dialog and the VIP goods cards. */
public final class ViewIds {
    public static final int tvTitle = R.id.copy_title;
    public static final int tvContent = R.id.copy_content;
    public static final int ivDismiss = R.id.copy_dismiss;
    public static final int ivClose = R.id.copy_close;
    public static final int btnCopy = R.id.copy_button;
    public static final int itemRoot = R.id.goods_root;
    public static final int tvGoodsName = R.id.goods_name;
    public static final int tvPrice = R.id.goods_price;
    public static final int tvOriPrice = R.id.goods_ori_price;
    public static final int tvEveryPrice = R.id.goods_every_price;
    public static final int tvTag = R.id.goods_tag;
}
