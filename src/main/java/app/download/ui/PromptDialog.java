/*
 * Shows a prompt dialog that cannot be cancelled and whose content view is inflated before the
 * superclass constructor runs. onCreate makes the confirm text and the cancel image click targets.
 * Confirm calls the stored callback with the application context and then dismisses the dialog,
 * while cancel only dismisses it. createDialog fills the message and button label from a
 * DialogSpec, makes the message scroll, shows the dialog and returns it.
 */
package app.download.ui;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


import app.core.net.model.ViewIds;
import app.core.net.model.LayoutIds;
import app.core.StringTable;
import app.config.core.AppContext;
import app.ui.dialog2.SizedDialog;
import app.cache.Callback;
import app.cache.Prompt;
import app.cache.model.DialogSpec;

public class PromptDialog extends SizedDialog implements Prompt, View.OnClickListener {

    /**
     * Wall-clock milliseconds captured once at construction and reported by getStartTime.
     */
    public final long startTime;
    /**
     * Null until setCallback is called. A confirm click with no callback still dismisses the
     * dialog.
     */
    public Callback<Context> callback;

    public PromptDialog() {
        this(AppContext.getContext());
    }

    public PromptDialog(Context context) {
        super(context, buildView(context), -1, 0, 0, 0.0f, 56, null);
        this.startTime = System.currentTimeMillis();
    }

    // Inflated ahead of the super call, which needs the content view.
    private static View buildView(Context ctx) {
        Intrinsics.checkNotNull(ctx, StringTable.resolve(""));
        // With a non-null root, inflate attaches the layout to the new FrameLayout and returns
        // that FrameLayout, which becomes the content view.
        View v = LayoutInflater.from(ctx).inflate(LayoutIds.layout, new FrameLayout(ctx));
        Intrinsics.checkNotNullParameter(v, StringTable.resolve(""));
        return v;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNull(v, StringTable.resolve(""));
        int id = v.getId();
        // Confirm runs the callback and falls through to dismiss. Any id other than confirm or
        // cancel returns without dismissing.
        if (id == ViewIds.confirmButton) {
            Callback<Context> callback = this.callback;
            if (callback != null) {
                callback.call(v.getContext().getApplicationContext());
            }
        } else if (id != ViewIds.cancelButton) {
            return;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Neither outside touches nor the back key can close the dialog, so only its two buttons
        // dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView textView = (TextView) findViewById(ViewIds.confirmButton);
        if (textView != null) {
            textView.setOnClickListener(this);
        }
        ImageView imageView = (ImageView) findViewById(ViewIds.cancelButton);
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
    }

    @Override
    public void setCallback(Callback<Context> callback) {
        Intrinsics.checkNotNull(callback, StringTable.resolve(""));
        this.callback = callback;
    }

    @Override
    public void onAttach(Callback<Context> callback) {
        // This method, onDetach and onDismiss only null-check the callback; none of them stores or
        // invokes it.
        Intrinsics.checkNotNull(callback, StringTable.resolve(""));
    }

    @Override
    public void onDetach(Callback<Context> callback) {
        Intrinsics.checkNotNull(callback, StringTable.resolve(""));
    }

    @Override
    public long getStartTime() {
        return this.startTime;
    }

    @Override
    public Dialog createDialog(Activity activity, DialogSpec spec) {
        Intrinsics.checkNotNull(activity, StringTable.resolve(""));
        Intrinsics.checkNotNull(spec, StringTable.resolve(""));
        // Views are found on the dialog's own content, and any view that is not found is skipped
        // rather than failing.
        TextView textView = (TextView) findViewById(ViewIds.messageText);
        if (textView != null) {
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        TextView textView2 = (TextView) findViewById(ViewIds.messageText);
        if (textView2 != null) {
            // The message shows the spec's sourceKind and the confirm button shows its
            // buttonLabel.
            textView2.setText(spec.sourceKind);
        }
        TextView textView3 = (TextView) findViewById(ViewIds.confirmButton);
        if (textView3 != null) {
            textView3.setText(spec.buttonLabel);
        }
        // show() runs here, so callers get back a dialog that is already visible.
        show();
        return this;
    }

    @Override
    public void onDismiss(Callback<Context> callback) {
        Intrinsics.checkNotNull(callback, StringTable.resolve(""));
    }
}
