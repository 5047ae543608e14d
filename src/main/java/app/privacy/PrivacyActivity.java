/*
 * Shows a page with a title, a back button and two link texts, one for the privacy policy and one
 * for the user agreement. onCreate sets the layout, hides the action bar title when there is an
 * action bar, and fills the title from PrivacyPage. It then underlines each link label and wires
 * its clicks to the static handlers. Those handlers get the AgreementPlugin from ServiceLocator
 * and open it with a string resource title and the matching content from PasteManager. All view
 * lookups go through findCachedView, so the repeated lookups in onCreate reach findViewById once
 * per id.
 */
package app.privacy;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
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


import sdk.ad.common.PrivacyPage;

import app.sdk.mine.navigation.AgreementPlugin;
import app.common.module.service.ServiceLocator;
import app.core.module.mine.LayoutIds;
import app.core.module.mine.ViewIds;
import app.core.net.model.ResourceIds;
import androidx.appcompat.app.AppCompatActivity;
import app.core.StringTable;

public class PrivacyActivity extends AppCompatActivity {
    /**
     * Per-instance cache from view id to the view found for it; only non-null lookups are stored,
     * and findCachedView fills it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * The activity is passed in so the handler can be static. checkNotNullParameter throws
     * NullPointerException if the activity is null, and checkNotNull does the same if getString
     * yields null.
     */
    public static final void openPrivacyPolicy(PrivacyActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, StringTable.resolve(""));
        AgreementPlugin agreementPlugin = ServiceLocator.INSTANCE.get(AgreementPlugin.class);
        Context context = view.getContext();
        String string = activity.getString(ResourceIds.privacyPolicyTitle);
        Intrinsics.checkNotNull(string, StringTable.resolve(""));
        agreementPlugin.open(context, string, PasteManager.INSTANCE.getPrivacyAgreement());
    }

    /**
     * Same steps as openPrivacyPolicy, but with the user agreement title and PasteManager's user
     * agreement content.
     */
    public static final void openUserAgreement(PrivacyActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, StringTable.resolve(""));
        AgreementPlugin agreementPlugin = ServiceLocator.INSTANCE.get(AgreementPlugin.class);
        Context context = view.getContext();
        String string = activity.getString(ResourceIds.userAgreementTitle);
        Intrinsics.checkNotNull(string, StringTable.resolve(""));
        agreementPlugin.open(context, string, PasteManager.INSTANCE.getUserAgreement());
    }

    /**
     * Back button handler; finishing the activity closes this page.
     */
    public static final void closePage(PrivacyActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, StringTable.resolve(""));
        activity.finish();
    }

    @Override // app.core.module.ui.base.BaseActivity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.resourceIdLayout);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // The page shows its title in the layout's own title text instead of the action bar.
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        ((TextView) findCachedView(ViewIds.titleText)).setText(PrivacyPage.getTitle());
        ((ImageView) findCachedView(ViewIds.backButton)).setOnClickListener(view -> closePage(this, view));
        // Underline the first four characters of each link text
        SpannableString spannablePrivacyPolicy = new SpannableString(((TextView) findCachedView(ViewIds.privacyPolicyText)).getText().toString());
        // The end index 4 needs the label to be at least four characters long, otherwise setSpan
        // throws IndexOutOfBoundsException.
        spannablePrivacyPolicy.setSpan(new UnderlineSpan(), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findCachedView(ViewIds.privacyPolicyText)).setText(spannablePrivacyPolicy);
        ((TextView) findCachedView(ViewIds.privacyPolicyText)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) findCachedView(ViewIds.privacyPolicyText)).setOnClickListener(view -> openPrivacyPolicy(this, view));
        SpannableString spannableUserAgreement = new SpannableString(((TextView) findCachedView(ViewIds.userAgreementText)).getText().toString());
        spannableUserAgreement.setSpan(new UnderlineSpan(), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findCachedView(ViewIds.userAgreementText)).setText(spannableUserAgreement);
        ((TextView) findCachedView(ViewIds.userAgreementText)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) findCachedView(ViewIds.userAgreementText)).setOnClickListener(view -> openUserAgreement(this, view));
    }

    // Looks a view up by id, caching the result
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        // A miss is not cached, so an id absent from the layout is searched again on every call
        // and returns null; the casts in onCreate then fail with NullPointerException.
        if (view == null) {
            View findViewById = findViewById(id);
            if (findViewById != null) {
                map.put(id, findViewById);
                view = findViewById;
            } else {
                view = null;
            }
        }
        return view;
    }
}
