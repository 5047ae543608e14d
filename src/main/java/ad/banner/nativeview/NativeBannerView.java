/*
 * A native banner view that inflates its own layout, binds a mediation native ad's title,
 * description and image to the child views, and registers those views as click targets. Tapping
 * close clears the parent and then runs the close callback held by the base view. bindAd depends
 * on the child fields that the constructor finds, so it works only on a constructed, inflated
 * view.
 */
package ad.banner.nativeview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.weldeza.image.loader.Images;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ads.mediation.LayoutIds;
import app.ads.mediation.ViewIds;
import app.core.StringTable;

public final class NativeBannerView extends BaseNativeAdView {

    public RelativeLayout logoLayout;

    public TextView titleView;

    public TTNativeAdView nativeAdView;

    public ImageView imageView;

    public TextView descriptionView;

    public ImageView closeButton;

    public NativeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new LinkedHashMap();
        // Inflation must come before the lookups below, because each findViewById searches the
        // inflated children; an id missing from the layout leaves its field null, and later code
        // checks for that.
        FrameLayout.inflate(context, LayoutIds.nativeBannerLayoutId, this);
        this.imageView = findViewById(ViewIds.imageId);
        this.titleView = findViewById(ViewIds.titleId);
        this.descriptionView = findViewById(ViewIds.descriptionId);
        this.logoLayout = findViewById(ViewIds.logoId);
        this.closeButton = findViewById(ViewIds.closeId);
        if (this.closeButton != null) {
            // The close handler is set only when the layout contains a close button.
            this.closeButton.setOnClickListener(v -> NativeBannerView.onCloseClick(this, v));
        }
        // The ad root view; if it is null, bindAd skips registration with the SDK.
        this.nativeAdView = findViewById(ViewIds.rootId);
    }

    // Defaults attrs to null and defStyleAttr to 0 when the matching mask bits are set.
    public NativeBannerView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 gives (context, null, 0), while mask 2 sets attrs to null and keeps
        // the given defStyleAttr.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public void bindAd(Activity activity, GMNativeAd ad) {

        // The binder names the same layout and view ids the constructor used, so the SDK knows
        // where the title, logo, main image and description are.
        GMViewBinder viewBinder = new GMViewBinder.Builder(LayoutIds.nativeBannerLayoutId)
                .titleId(ViewIds.titleId)
                .logoLayoutId(ViewIds.logoId)
                .mainImageId(ViewIds.imageId)
                .descriptionTextId(ViewIds.descriptionId)
                .build();


        List<View> clickViews = new ArrayList<>();

        // The whole banner is clickable, plus each child view that the constructor found.
        clickViews.add(this);

        if (imageView != null) {
            clickViews.add(imageView);
        }

        if (titleView != null) {
            clickViews.add(titleView);
        }

        if (descriptionView != null) {
            clickViews.add(descriptionView);
        }

        if (logoLayout != null) {
            clickViews.add(logoLayout);
        }


        // No creative views are registered; the list stays empty.
        List<View> creativeViews = new ArrayList<>();
        // Registration needs both the root view and an ad; without either, the texts and image
        // below are still set.
        if (nativeAdView != null && ad != null) {
            ad.registerView(activity, nativeAdView, clickViews, creativeViews, viewBinder);
        }


        if (titleView != null) {
            titleView.setText(ad != null ? ad.getTitle() : null);
        }


        if (descriptionView != null) {
            // With no ad, or an ad without a description, the text falls back to what StringTable
            // returns.
            descriptionView.setText(ad != null && ad.getDescription() != null ? ad.getDescription() : StringTable.resolve(""));
        }


        // The image load is skipped for a finishing or destroyed activity; a null ad passes a null
        // URL to the loader.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            new Images.Builder(ad != null ? ad.getImageUrl() : null)
                    .setView(imageView)
                    .addListener(new Images.Listener<Object>() {
                    })
                    .load();
        }

    }

    public static final void onCloseClick(NativeBannerView banner, View view) {
        ViewParent parent = banner.getParent();
        ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (group != null) {
            // This removes every child of the parent, not only this banner.
            group.removeAllViews();
        }


        Function0<Unit> closeCallback = banner.getOnAdCloseCallback();
        // The callback runs after the removal, and it also runs when the banner has no ViewGroup
        // parent.
        if (closeCallback != null) {
            closeCallback.invoke();
        }

    }
}
