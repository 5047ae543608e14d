package app.main.feature.base;

/** Layout of the consent dialog (the same layout as app.crash.support.ConsentDialog's). */
public final class LayoutResources {
    public static final int consent_dialog = 2131494378;
}
