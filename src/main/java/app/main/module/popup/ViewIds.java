package app.main.module.popup;

import app.crop.R;

/** Views of the copy-text dialog. */
public final class ViewIds {
    public static final int tvTitle = R.id.copy_title;
    public static final int tvContent = R.id.copy_content;
    public static final int ivDismiss = R.id.copy_dismiss;
    public static final int ivClose = R.id.copy_close;
    public static final int btnCopy = R.id.copy_button;
}
