/*
 * A base native ad view that stores an optional close callback for subclasses to run, and exposes
 * three get methods that do nothing and return void.
 */
package ad.banner.nativeview;

import android.content.Context;
import android.util.AttributeSet;

import com.bytedance.msdk.api.format.TTNativeAdView;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class BaseNativeAdView extends TTNativeAdView {

    /**
     * May stay null; subclasses check for null before invoking it.
     */
    public Function0<Unit> onAdCloseCallback;

    public BaseNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new LinkedHashMap();
    }


    public final Function0<Unit> getOnAdCloseCallback() {
        return this.onAdCloseCallback;
    }

    public final void setOnAdCloseCallback(Function0<Unit> callback) {
        this.onAdCloseCallback = callback;
    }

    public void getExtraData() {
    }

    public void getCallback() {
    }

    public void getActivity() {
    }
}
