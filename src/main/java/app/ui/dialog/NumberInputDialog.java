/*
 * Abstract dialog for editing one whole number kept in shared preferences through PrefUtil.
 * onCreate fills the text field with the stored value, or 150 if none is stored, and allows
 * closing only through its buttons. On save the text is parsed. Empty or non-numeric input shows a
 * toast and keeps the dialog open. A valid number is stored, the subclass's onSaved runs, and the
 * dialog closes. Cancel closes without storing.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.didiglobal.booster.instrument.ShadowToast;

import java.util.Objects;

import app.home.support.DrawableValues;
import app.home.support.IdValues;
import app.home.support.LayoutValues;
import app.core.StringTable;

public abstract class NumberInputDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    public EditText editText;

    /**
     * Runs after the new value has been written through PrefUtil.put, before the dialog is
     * dismissed.
     */
    public abstract void onSaved();

    public NumberInputDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdValues.inputSave) {
            // The early returns here and in the catch skip dismiss, so the user can correct the
            // input.
            if (this.editText.getText().toString().isEmpty()) {
                ShadowToast.show(Toast.makeText(this.activity, StringTable.resolve(""), Toast.LENGTH_SHORT));
                return;
            }
            int height;
            try {
                // parseInt accepts an optional leading sign, so "-5" is saved. "170.5" and
                // "99999999999", which exceeds int range, throw and are reported by toast.
                height = Integer.parseInt(this.editText.getText().toString());
            } catch (NumberFormatException e) {
                ShadowToast.show(Toast.makeText(this.activity, StringTable.resolve(""), Toast.LENGTH_SHORT));
                return;
            }
            // The key resolved here must match the one read in onCreate for the dialog to show
            // what it saved.
            PrefUtil.put(this.activity, StringTable.resolve(""), Integer.valueOf(height));
            onSaved();
        }
        // Reached both by cancel and by a successful save.
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutValues.numberInputDialog);
        findViewById(IdValues.inputSave).setOnClickListener(this);
        findViewById(IdValues.inputCancel).setOnClickListener(this);
        this.editText = (EditText) findViewById(IdValues.inputField);
        // The default is boxed as an Integer, so PrefUtil.get takes its Integer branch and returns
        // an Integer, which makes the cast hold.
        this.editText.setText("" + ((Integer) PrefUtil.get(this.activity, StringTable.resolve(""), Integer.valueOf(150))).intValue());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        Objects.requireNonNull(getWindow()).setGravity(Gravity.CENTER);
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(DrawableValues.dialogBackground);
        Objects.requireNonNull(getWindow()).setAttributes(attributes);
    }
}
