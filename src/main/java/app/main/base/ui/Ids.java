package app.main.base.ui;

import app.crop.R;

/** Views of the VIP retention dialog, the retention loading dialog and the image groups. */
public final class Ids {
    public static final int totalPriceText = R.id.retain_total_price;
    public static final int priceText = R.id.retain_price;
    public static final int goodsNameText = R.id.retain_goods_name;
    public static final int checkBox = R.id.retain_agree;
    public static final int closeView = R.id.retain_close;
    public static final int confirmButton = R.id.retain_confirm;
    public static final int privacyLink = R.id.retain_privacy;
    public static final int priceView = R.id.retain_price_tip;
    public static final int loadingView = R.id.retain_loading;
    public static final int titleText = R.id.category_title;
    public static final int recyclerView = R.id.category_images;
    public static final int imageView = R.id.category_image;
}
