/*
 * A modal dialog whose two buttons, confirmOk and confirmClose, both just dismiss it; it returns
 * no result and calls nothing back. onCreate inflates the layout and wires both buttons. It then
 * blocks back-key and outside-touch cancelling, so a button is the only way out. Last, it
 * stretches the window to full width, centered, over the dialogBackground drawable.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.Objects;

import app.home.support.DrawableValues;
import app.home.support.IdValues;
import app.home.support.LayoutValues;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public ConfirmDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(LayoutValues.confirmDialog);
        findViewById(IdValues.confirmOk).setOnClickListener(this);
        findViewById(IdValues.confirmClose).setOnClickListener(this);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Changing the width on these attributes takes effect only when they are passed back
        // through setAttributes at the end.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        Objects.requireNonNull(getWindow()).setGravity(Gravity.CENTER);
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(DrawableValues.dialogBackground);
        Objects.requireNonNull(getWindow()).setAttributes(attributes);
    }
}
