/*
 * Shows an about screen. Once the view exists, it fills a version label with a prefix plus the app
 * name and wires four image buttons to navigation actions. Views are found through a per-fragment
 * id cache that is emptied when the view is destroyed, so lookups work only between view creation
 * and destruction. Each listener forwards to a static helper that takes the fragment explicitly.
 * Two helpers start screens from the fragment's context, and two open an agreement page through a
 * plugin fetched from ServiceLocator, passing a string-resource title and text from PasteManager.
 */
package app.main.ui.about;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeza.bridge.paster.PasteManager;

import java.util.LinkedHashMap;
import java.util.Map;

import app.crop.PolicyActivity;
import app.lib.ui.res.view.LazyFragment;
import app.main.ui.util.Strings;
import app.common.module.service.ServiceLocator;
import app.sdk.mine.navigation.AgreementPlugin;
import app.sdk.mine.login.LoginController;
import platform.env.ServiceValues;

public final class AboutFragment extends LazyFragment {
    /**
     * Maps a view id to the view found for it; findCachedView fills it lazily and clearViewCache
     * empties it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here stops later lookups from returning views of the destroyed
        // hierarchy; the next onViewCreated fills it again.
        clearViewCache();
    }

    @Override // app.lib.ui.res.view.LazyFragment
    public int getLayoutResId() {
        return LayoutIds.aboutLayout;
    }

    @Override // app.lib.ui.res.view.LazyFragment
    public void initViews(Bundle bundle) {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNull(view, Strings.getString(""));
        super.onViewCreated(view, bundle);
        // The lookup goes through getView(), which is set only once the view exists, so it runs
        // after super.onViewCreated.
        TextView textView = (TextView) findCachedView(ViewIds.versionText);
        textView.setText(Strings.getString("") + ServiceValues.AppContext.getAppName());
        // Listener binding comes last and finds its buttons through the same cache.
        bindClickListeners();
    }

    @Override // app.lib.ui.res.view.LazyFragment
    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Looks up a view of the fragment's root by id and caches it once found.
    public View findCachedView(int id) {
        // A cache hit returns at once; a miss falls through to a search of the root view.
        View view = this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            // With no root view or no match, null is returned and nothing is stored, so a later
            // call searches again.
            if (root == null || (view = root.findViewById(id)) == null) {
                return null;
            }
            // Only views that were actually found are stored, keyed by the boxed id.
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Must run after the view exists, since every button is found through findCachedView.
     */
    public final void bindClickListeners() {
        ((ImageView) findCachedView(ViewIds.privacyButton)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // A click on the privacy button goes to openLogin, which opens the login
                // controller's main activity.
                AboutFragment.openLogin(AboutFragment.this, view);
            }
        });
        ((ImageView) findCachedView(ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // A click on the close button goes to openPolicy, which starts PolicyActivity.
                AboutFragment.openPolicy(AboutFragment.this, view);
            }
        });
        ((ImageView) findCachedView(ViewIds.userAgreementButton)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                AboutFragment.openUserAgreement(AboutFragment.this, view);
            }
        });
        ((ImageView) findCachedView(ViewIds.privacyAgreementButton)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                AboutFragment.openPrivacyAgreement(AboutFragment.this, view);
            }
        });
    }

    public static final void openPolicy(AboutFragment aboutFragment, View view) {
        Intrinsics.checkNotNull(aboutFragment, Strings.getString(""));
        Context context = aboutFragment.getContext();
        // A detached fragment has no context; the click is then ignored instead of starting the
        // activity.
        if (context != null) {
            aboutFragment.startActivity(new Intent(context, PolicyActivity.class));
        }
    }

    public static final void openLogin(AboutFragment aboutFragment, View view) {
        Intrinsics.checkNotNull(aboutFragment, Strings.getString(""));
        Context context = aboutFragment.getContext();
        if (context != null) {
            // The LoginController is resolved from ServiceLocator at click time, not cached in the
            // fragment.
            ServiceLocator.get(LoginController.class).openMainActivity(context);
        }
    }

    public static final void openUserAgreement(AboutFragment aboutFragment, View view) {
        Intrinsics.checkNotNull(aboutFragment, Strings.getString(""));
        AgreementPlugin agreementPlugin = ServiceLocator.get(AgreementPlugin.class);
        // Takes its context from the clicked view rather than the fragment, and opens the page
        // with a localized title and the user agreement text.
        Context context = view.getContext();
        String string = aboutFragment.getString(StringIds.agreementTitle);
        Intrinsics.checkNotNullExpressionValue(string, Strings.getString(""));
        agreementPlugin.open(context, string, PasteManager.INSTANCE.getUserAgreement());
    }

    public static final void openPrivacyAgreement(AboutFragment aboutFragment, View view) {
        Intrinsics.checkNotNull(aboutFragment, Strings.getString(""));
        AgreementPlugin agreementPlugin = ServiceLocator.get(AgreementPlugin.class);
        Context context = view.getContext();
        // Same flow as openUserAgreement, but with the privacy title and the privacy agreement
        // text.
        String string = aboutFragment.getString(StringIds.privacyTitle);
        Intrinsics.checkNotNullExpressionValue(string, Strings.getString(""));
        agreementPlugin.open(context, string, PasteManager.INSTANCE.getPrivacyAgreement());
    }
}
