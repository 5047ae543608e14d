package app.home.support;

public final class DimenValues {
    public static final int dimen01 = 2131165782;
    public static final int dimen02 = 2131165781;
}
