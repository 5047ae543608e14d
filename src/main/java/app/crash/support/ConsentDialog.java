/*
 * Shows a non-cancelable consent dialog whose agreement text carries two tappable links, and
 * reports the user's choice through a callback. The constructor inflates the layout and hands it
 * to the sized dialog base. onCreate adjusts the window, then initViews wires the buttons and
 * bindText fills the styled text from buildAgreementText. Either button dismisses the dialog, then
 * invokes the callback with true for agree or false for disagree.
 */
package app.crash.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.common.module.service.ServiceLocator;
import app.sdk.mine.navigation.AgreementPlugin;
import app.crash.support.ColorResources;
import app.crash.support.IdResources;
import app.core.StringTable;
import app.ui.dialog2.SizedDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressLint("InflateParams")
public final class ConsentDialog extends SizedDialog {
    /**
     * The constructor inflates ID_7F0C05EA from these layout ids.
     */
    public static final int ID_7F0C05EB = 2131494379;
    public static final int ID_7F0C05F0 = 2131494384;
    public static final int ID_7F0C05EF = 2131494383;
    public static final int ID_7F0C05EC = 2131494380;
    public static final int ID_7F0C05EE = 2131494382;
    public static final int ID_7F0C05ED = 2131494381;
    public static final int ID_7F0C05EA = 2131494378;

    /**
     * Receives true when the user agrees and false when they decline, after dismissal.
     */
    public final Function1<? super Boolean, Unit> callback;
    public TextView agreeButton;
    public TextView disagreeButton;

    public ConsentDialog(@NonNull Context context, @NonNull Function1<? super Boolean, Unit> callback) {
        // Passing a fresh FrameLayout as root attaches the inflated layout to it, so the base
        // dialog receives that FrameLayout wrapper as its content.
        super(
                context,
                LayoutInflater.from(context).inflate(
                        ID_7F0C05EA,
                        new FrameLayout(context)
                ),
                WindowManager.LayoutParams.MATCH_PARENT,
                0, 0, 0f,
                0x38, null
        );

        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // Clearing decor padding and using a transparent background lets the layout draw
            // without the default dialog frame around it.
            decorView.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        initViews();
        // With both disabled, neither outside touches nor back press close the dialog; only the
        // buttons do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public final void initViews() {
        agreeButton = findViewById(IdResources.agreeButton);
        disagreeButton = findViewById(IdResources.disagreeButton);

        // Null checks tolerate a layout lacking either button; that button then just has no
        // listener.
        if (agreeButton != null) agreeButton.setOnClickListener(v -> onAgree(this, v));
        if (disagreeButton != null) disagreeButton.setOnClickListener(v -> onDisagree(this, v));

        bindText();
    }

    public final void bindText() {
        TextView agreementText = findViewById(IdResources.agreementText);

        SpannableString spannableString = buildAgreementText();
        // agreementText is used without a null check, so the layout must contain that id.
        agreementText.setText(spannableString);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final SpannableString buildAgreementText() {
        // The spans use hard-coded offsets, so the string must be at least 145 characters or
        // setSpan throws IndexOutOfBoundsException; editing the string means moving the offsets.
        String text = getContext().getString(StringTable.agreementText);

        SpannableString spannableString = new SpannableString(text);

        // Fixed character ranges of the two links inside the agreement text
        spannableString.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(
                                getContext(),
                                ColorResources.colorHighlight
                        )
                ),
                137,
                145,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Characters 130 to 135 form the second link and 137 to 144 the first (ends exclusive);
        // character 136 stays plain.
        spannableString.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(
                                getContext(),
                                ColorResources.colorHighlight
                        )
                ),
                130,
                136,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD),
                137,
                145,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD),
                130,
                136,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Range 137 to 145 opens the user agreement, titled from the userAgreement string.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The plugin is looked up on every tap rather than held.
                AgreementPlugin plugin = ServiceLocator.INSTANCE.get(AgreementPlugin.class);
                plugin.open(
                        widget.getContext(),
                        ConsentDialog.this.getContext().getString(StringTable.userAgreement),
                        plugin.getUserAgreement()
                );
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Without calling super the default underline is not applied; only the color is
                // set to colorLink.
                ds.setColor(ContextCompat.getColor(getContext(), ColorResources.colorLink));
            }
        }, 137, 145, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Range 130 to 136 opens the privacy agreement, titled from the resolver string.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AgreementPlugin plugin = ServiceLocator.INSTANCE.get(AgreementPlugin.class);
                plugin.open(
                        widget.getContext(),
                        ConsentDialog.this.getContext().getString(StringTable.resolver),
                        plugin.getPrivacyAgreement()
                );
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), ColorResources.colorLink));
            }
        }, 130, 136, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static final void onAgree(ConsentDialog dialog, View view) {
        // Dismissing first means the callback runs with the dialog already closed.
        dialog.dismiss();
        dialog.callback.invoke(true);
    }

    public static final void onDisagree(ConsentDialog dialog, View view) {
        dialog.dismiss();
        dialog.callback.invoke(false);
    }
}
