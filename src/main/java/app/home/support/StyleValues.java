package app.home.support;

public final class StyleValues {
    public static final int style01 = 2131820665;
    public static final int style02 = 2131820666;
    public static final int style03 = 2131820668;
    public static final int style04 = 2131820663;
}
