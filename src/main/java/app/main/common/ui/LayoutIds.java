/*
 * Holds layout resource ids as int constants; most are named after their own value, while two
 * carry names for the list rows the adapters inflate. As compile-time constants their values are
 * inlined into callers, so callers see an edit only after recompiling.
 */
package app.main.common.ui;

/**
 * Raw layout resource ids.
 */
public final class LayoutIds {
    public static final int RES_2131493107 = 2131493107;
    public static final int RES_2131492896 = 2131492896;
    public static final int RES_2131493106 = 2131493106;
    public static final int RES_2131493114 = 2131493114;
    public static final int RES_2131493105 = 2131493105;
    public static final int RES_2131492941 = 2131492941;
    public static final int RES_2131493111 = 2131493111;
    public static final int RES_2131493104 = 2131493104;
    public static final int RES_2131493112 = 2131493112;
    /**
     * Row layout passed to the BaseQuickAdapter constructor by ImageAdapter; it must contain the
     * ViewIds.IMAGE view for an image to show.
     */
    public static final int IMAGE_ITEM = 2131493116;
    public static final int RES_2131493108 = 2131493108;
    public static final int RES_2131493103 = 2131493103;
    /**
     * Row layout for OrderAdapter; it is expected to hold the ViewIds.ORDER_ID_TEXT and
     * ViewIds.PRICE_TEXT text views.
     */
    public static final int ORDER_ITEM = 2131493113;
    public static final int RES_2131492892 = 2131492892;
    public static final int RES_2131493110 = 2131493110;
    public static final int RES_2131493115 = 2131493115;
    public static final int RES_2131493109 = 2131493109;
}
