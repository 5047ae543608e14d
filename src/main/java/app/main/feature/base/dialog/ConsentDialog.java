/*
 * Shows a consent dialog whose message has two bold, accent-colored clickable ranges that open
 * agreement pages through AgreementPlugin, and reports the user's choice through a Boolean
 * callback. onCreate calls bindViews, which wires the accept and decline views and then calls
 * showMessage to build and install the styled text. Neither an outside touch nor back cancels the
 * dialog, so in this class the callback fires only from the two buttons.
 */
package app.main.feature.base.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.crash.support.ColorResources;
import app.crash.support.IdResources;
import app.main.feature.base.LayoutResources;
import app.main.feature.base.StringResources;
import app.ui.dialog2.SizedDialog;
import app.sdk.mine.navigation.AgreementPlugin;
import app.common.module.service.ServiceLocator;

@SuppressLint("InflateParams")
public final class ConsentDialog extends SizedDialog {
    public final Function1<Boolean, Unit> callback;
    public TextView acceptView, declineView;

    public ConsentDialog(Context context, Function1<? super Boolean, Unit> callback) {
        // Because the root passed to inflate is non-null, the layout is attached to the new
        // FrameLayout and that wrapper, not the layout's own root, is what reaches the superclass.
        super(context, LayoutInflater.from(context).inflate(LayoutResources.consent_dialog, new FrameLayout(context)), -1, 0, 0, 0f, 0x38, null);
        // The unchecked cast lets the callback be invoked with plain true or false.
        this.callback = (Function1<Boolean, Unit>) callback;
    }

    /**
     * The dialog is dismissed before the callback runs, so the callback sees it already closed.
     */
    public static final void onDeclineClick(ConsentDialog this$0, View view) {
        this$0.dismiss();
        this$0.callback.invoke(false);
    }

    public static final void onAcceptClick(ConsentDialog this$0, View view) {
        this$0.dismiss();
        this$0.callback.invoke(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Spans use fixed offsets, [3,9) for terms and [10,18) for privacy, so the message string must
     * be at least 18 characters long or setSpan throws.
     */
    public final SpannableString buildMessage() {
        String message = getContext().getString(StringResources.message);
        SpannableString spannable = new SpannableString(message);
        // Highlight the two link ranges
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), ColorResources.colorAccent)), 10, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), ColorResources.colorAccent)), 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make the text bold
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 10, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The plugin is looked up on each click rather than when the message is built.
                AgreementPlugin agreementPlugin = ServiceLocator.INSTANCE.get(AgreementPlugin.class);
                agreementPlugin.open(widget.getContext(), ConsentDialog.this.getContext().getString(StringResources.consent_dialog_privacy_url), agreementPlugin.getPrivacyAgreement());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super skips the default link styling, so the link text gets
                // colorLink without an underline.
                ds.setColor(ContextCompat.getColor(ConsentDialog.this.getContext(), ColorResources.colorLink));
            }
        }, 10, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementPlugin agreementPlugin = ServiceLocator.INSTANCE.get(AgreementPlugin.class);
                agreementPlugin.open(widget.getContext(), ConsentDialog.this.getContext().getString(StringResources.consent_dialog_terms_url), agreementPlugin.getUserAgreement());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(ConsentDialog.this.getContext(), ColorResources.colorLink));
            }
        }, 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    public final void bindViews() {
        acceptView = (TextView) findViewById(IdResources.accept);
        declineView = (TextView) findViewById(IdResources.decline);
        // A missing button view is skipped silently, leaving that choice unavailable.
        if (acceptView != null) {
            acceptView.setOnClickListener(v -> onAcceptClick(this, v));
        }
        if (declineView != null) {
            declineView.setOnClickListener(v -> onDeclineClick(this, v));
        }
        showMessage();
    }

    public final void showMessage() {
        TextView textView = (TextView) findViewById(IdResources.message);
        // The message view is not null-checked, so a layout without it fails here.
        textView.setText(buildMessage());
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
