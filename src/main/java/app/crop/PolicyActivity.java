/*
 * Shows a policy screen with the app version, a close button and two underlined links that open
 * the privacy policy and the user agreement. onCreate inflates the layout, then gets each view
 * through findCachedView, which memoizes found views by id in viewCache, so the repeated lookups
 * of each link reuse one View. Each link click fetches an AgreementPlugin from ServiceLocator and
 * passes it a localized title plus the agreement content from PasteManager. The close button just
 * finishes the activity.
 */
package app.crop;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.weldeza.bridge.paster.PasteManager;

import java.util.LinkedHashMap;
import java.util.Map;

import app.config.store.BuildInfo;

import app.sdk.mine.navigation.AgreementPlugin;

import app.base.ui.about.LayoutIds;
import app.ui.about.StyleIds;
import app.base.ui.about.ViewIds;
import androidx.appcompat.app.AppCompatActivity;
import app.common.module.service.ServiceLocator;

public final class PolicyActivity extends AppCompatActivity {
    /**
     * Maps view ids to views already found; findCachedView fills it lazily and stores only
     * non-null views.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.ACTIVITY_POLICY);
        // Hiding the action-bar title is skipped when the theme gives no action bar.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        TextView versionText = (TextView) findCachedView(ViewIds.VERSION);
        if (versionText != null) {
            versionText.setText(BuildInfo.getVersionName());
        }
        ImageView closeButton = (ImageView) findCachedView(ViewIds.BACK_BUTTON);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PolicyActivity.onCloseClick(PolicyActivity.this, view);
                }
            });
        }
        // The span wraps a plain copy of the link's current text and underlines its first four
        // characters; SpannableString throws if that text is shorter than four characters.
        SpannableString privacySpannable = new SpannableString(((TextView) findCachedView(ViewIds.PRIVACY_LINK)).getText().toString());
        privacySpannable.setSpan(new UnderlineSpan(), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView privacyLink = (TextView) findCachedView(ViewIds.PRIVACY_LINK);
        if (privacyLink != null) {
            privacyLink.setText(privacySpannable);
        }
        privacyLink = (TextView) findCachedView(ViewIds.PRIVACY_LINK);
        if (privacyLink != null) {
            // LinkMovementMethod lets spans in the text react to touch, while the click listener
            // set next handles the tap itself.
            privacyLink.setMovementMethod(LinkMovementMethod.getInstance());
        }
        privacyLink = (TextView) findCachedView(ViewIds.PRIVACY_LINK);
        if (privacyLink != null) {
            privacyLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PolicyActivity.onPrivacyClick(PolicyActivity.this, view);
                }
            });
        }
        // Same treatment as the privacy link: underline the first four characters, enable link
        // movement, then send clicks to onUserAgreementClick.
        SpannableString userAgreementSpannable = new SpannableString(((TextView) findCachedView(ViewIds.USER_AGREEMENT_LINK)).getText().toString());
        userAgreementSpannable.setSpan(new UnderlineSpan(), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView userAgreementLink = (TextView) findCachedView(ViewIds.USER_AGREEMENT_LINK);
        if (userAgreementLink != null) {
            userAgreementLink.setText(userAgreementSpannable);
        }
        userAgreementLink = (TextView) findCachedView(ViewIds.USER_AGREEMENT_LINK);
        if (userAgreementLink != null) {
            userAgreementLink.setMovementMethod(LinkMovementMethod.getInstance());
        }
        userAgreementLink = (TextView) findCachedView(ViewIds.USER_AGREEMENT_LINK);
        if (userAgreementLink != null) {
            userAgreementLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PolicyActivity.onUserAgreementClick(PolicyActivity.this, view);
                }
            });
        }
    }

    public static final void onCloseClick(PolicyActivity activity, View it) {
        activity.finish();
    }

    /**
     * Opens the agreement viewer with the privacy title string resource and the privacy text
     * supplied by PasteManager; the clicked view is not used.
     */
    public static final void onPrivacyClick(PolicyActivity activity, View it) {
        ServiceLocator.INSTANCE.get(AgreementPlugin.class).open(activity, activity.getString(StyleIds.PRIVACY_TITLE), PasteManager.INSTANCE.getPrivacyAgreement());
    }

    public static final void onUserAgreementClick(PolicyActivity activity, View it) {
        ServiceLocator.INSTANCE.get(AgreementPlugin.class).open(activity, activity.getString(StyleIds.USER_AGREEMENT_TITLE), PasteManager.INSTANCE.getUserAgreement());
    }

    /**
     * Returns the view for id, calling findViewById only on a cache miss. Example: the first call
     * for PRIVACY_LINK looks it up and stores it, and the following calls in onCreate return the
     * stored View. A null result is not cached, so a missing id is looked up again on every call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(Integer.valueOf(id));
        if (view == null) {
            View findViewById = findViewById(id);
            if (findViewById != null) {
                cache.put(Integer.valueOf(id), findViewById);
            } else {
                findViewById = null;
            }
            view = findViewById;
        }
        return view;
    }
}
