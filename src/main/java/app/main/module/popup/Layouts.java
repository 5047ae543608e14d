package app.main.module.popup;

import app.crop.R;

/** Layout of the copy-text dialog. */
public final class Layouts {
    public static final int dialogLayout = R.layout.dialog_copy;
}
