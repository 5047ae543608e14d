/*
 * Shows a full-screen Lottie loading animation that the user cannot dismiss, and runs a callback
 * from the caller when the animation ends. The constructor inflates the loading layout and stores
 * the callback. onCreate logs an analytics event, locks the dialog against cancellation and
 * attaches the end listener.
 */
package app.ui.popup;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.ui.dialog2.SizedDialog;
import app.main.base.ui.Ids;
import app.main.base.ui.Layouts;
import app.core.StringTable;
import app.analytics.events.AnalyticsEventKt;

public final class LottieLoadingDialog extends SizedDialog {
    /**
     * Not final: the listener reads this field when the animation ends, so a callback assigned
     * after onCreate but before the end is the one that runs.
     */
    public Function0<Unit> onFinish;

    public LottieLoadingDialog(Context context, Function0<Unit> onFinish) {
        super(context, LayoutInflater.from(context).inflate(Layouts.layoutLoading, new FrameLayout(context)), -1, -1, 0, 0.0F, 48, null);
        Intrinsics.checkNotNullParameter(context, StringTable.decode(""));
        Intrinsics.checkNotNullParameter(onFinish, StringTable.decode(""));
        this.onFinish = onFinish;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With back press and outside touches both blocked, the dialog stays up; it does not
        // dismiss itself when the animation ends either.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        AnalyticsEventKt.logEvent$default(StringTable.decode(""), null, null, null, null, null, null, null, null, null, null, null, 4094, null);
        // The result is used without a null check, so the layout must contain the loadingView.
        LottieAnimationView animView = (LottieAnimationView) findViewById(Ids.loadingView);
        // Runs the callback once the animation has played to the end
        animView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onFinish.invoke();
            }
        });
    }
}
