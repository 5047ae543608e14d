package ads.mediation.adapter;

public final class LayoutIds {
    public static final int layoutAlt = 2131494377;
    public static final int layoutMain = 2131494376;
}
