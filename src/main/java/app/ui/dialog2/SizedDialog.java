/*
 * A Dialog whose content view, window size and background dim are applied to its window on every
 * show. The constructor stores the fields before setting up the title-less window and content, so
 * setup can use the view. show does nothing unless the context is an Activity that is neither
 * finishing nor destroyed. dismiss acts only while the dialog is showing and swallows exceptions.
 */
package app.ui.dialog2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;


import app.core.StringTable;

/**
 * 自定义尺寸的对话框
 * 支持自定义宽度和高度
 */
public class SizedDialog extends Dialog {
    public final Context context;
    public final View contentView;
    /**
     * Width and height are read only in show, so changing them affects the next show call.
     */
    public int width;
    public int height;
    public final float dimAmount;

    public SizedDialog(Context context,
                      View contentView,
                      int width,
                      int height,
                      int themeResId,
                      float dimAmount) {
        super(context, themeResId);
        Intrinsics.checkNotNullParameter(context, StringTable.decode(""));
        Intrinsics.checkNotNullParameter(contentView, StringTable.decode(""));

        this.context = context;
        this.contentView = contentView;
        this.width = width;
        this.height = height;
        this.dimAmount = dimAmount;

        initDialog();
    }

    // 按掩码位使用默认值：宽高 -2，主题 0，变暗程度 0.7
    public SizedDialog(Context context,
                      View contentView,
                      int width,
                      int height,
                      int themeResId,
                      float dimAmount,
                      int mask,
                      DefaultConstructorMarker marker) {
        // For example, mask 0x3C replaces all four values: width and height become -2 (wrap
        // content), the theme becomes 0 and the dim becomes 0.7.
        this(context, contentView,
                (mask & 4) != 0 ? -2 : width,
                (mask & 8) != 0 ? -2 : height,
                (mask & 0x10) != 0 ? 0 : themeResId,
                (mask & 0x20) != 0 ? 0.7f : dimAmount);
    }

    public final void initDialog() {
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
    }

    @Override
    public void show() {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) return;
        if (activity.isFinishing() || activity.isDestroyed()) return;

        // Dismissing first lets the new size and dim apply to a dialog that was already visible.
        if (isShowing()) {
            dismiss();
        }

        Window window = getWindow();
        if (window == null) return;

        // A transparent background leaves only the content view's own drawing visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = dimAmount;
        layoutParams.width = width;
        layoutParams.height = height;

        window.setAttributes(layoutParams);

        super.show();
    }

    @Override
    public void dismiss() {
        try {
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Exception ignored) {
        }
    }
}
