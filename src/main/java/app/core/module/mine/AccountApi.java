package app.core.module.mine;

import app.crop.R;

/** Layout of the privacy page. */
public final class AccountApi {
    public static final int resourceIdLayout = R.layout.activity_privacy;
}
