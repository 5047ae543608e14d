/*
 * Runs a two-stage splash animation, then opens the next screen. onCreate starts the first set,
 * which takes the title from 1 to 0 and the icon from 0 to 1. Its end listener logs an event and
 * builds a second set that takes the icon from 1 to 0 and the ring view from 0 to 1. When that set
 * ends, the camera launcher service is released and openNextActivity runs; the skip button calls
 * the same method, and the navigated flag lets only the first call open the target.
 */
package app.crop;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.base.res.LayoutIds;
import app.core.base.res.ViewIds;
import app.core.base.splash.SplashConfig;
import androidx.appcompat.app.AppCompatActivity;
import app.core.StringTable;
import app.analytics.events.AnalyticsEventKt;
import app.camera.result.CameraLauncher;
import app.common.module.service.ServiceLocator;
import app.sdk.mine.observer.AgreementState;

public final class FadeSplashActivity extends AppCompatActivity {
  /**
   * Read once per instance from SplashConfig. For example, 3000 ms gives a 1000 ms delay per
   * stage; each stage then runs 500 ms, so the two stages take 3000 ms in all.
   */
  public final long totalDuration = SplashConfig.INSTANCE.getDuration();
  // Each animation waits a third of the total splash time before starting.
  public final long startDelay = totalDuration / 3;
  public ObjectAnimator textFadeOut;
  public ObjectAnimator imageFadeIn;
  public ObjectAnimator imageFadeOut;
  public ObjectAnimator textFadeIn;
  public AnimatorSet animatorSet;
  /**
   * Views found by id, kept for later lookups. A LinkedHashMap keeps insertion order.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();
  /**
   * Set after the first navigation so that a later skip tap or animation end does not start the
   * target activity again.
   */
  public boolean navigated;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content view must be set before the animation starts, because the animators look up the
    // title and icon views by id.
    setContentView(LayoutIds.activityLayout);
    startFirstAnimation();
    // The skip button bypasses both stages and navigates at once.
    _$_findCachedViewById(ViewIds.skipId).setOnClickListener(v -> onSkipClick(this, v));
  }

  public static final void onFirstAnimationEnd(FadeSplashActivity activity) {
    activity.startSecondAnimation();
  }

  public static final void onSecondAnimationEnd(FadeSplashActivity activity) {
    activity.openNextActivity();
  }

  public static final void onSkipClick(FadeSplashActivity activity, View v) {
    activity.openNextActivity();
  }

  @Override
  public void onStop() {
    super.onStop();
    if (textFadeOut != null) {
      textFadeOut.cancel();
    }
    if (imageFadeIn != null) {
      imageFadeIn.cancel();
    }
    if (imageFadeOut != null) {
      imageFadeOut.cancel();
    }
    if (textFadeIn != null) {
      textFadeIn.cancel();
    }
    if (animatorSet != null) {
      animatorSet.pause();
    }
    if (animatorSet != null) {
      animatorSet.cancel();
    }
    if (animatorSet != null) {
      animatorSet.end();
    }
    animatorSet = null;
  }

  /**
   * Misses are not cached, so an id with no view calls findViewById again on each lookup and
   * returns null.
   */
  public View _$_findCachedViewById(int p) {
    View v = viewCache.get(p);
    if (v == null) {
      View view = findViewById(p);
      if (view != null) {
        v = view;
        viewCache.put(p, v);
      } else {
        v = null;
      }
    }
    return v;
  }

  public final void openNextActivity() {
    if (!navigated) {
      // AgreementState chooses the target class at navigation time rather than when the activity
      // is created.
      Class clazz = ServiceLocator.INSTANCE.get(AgreementState.class).getTargetClass();
      Intent intent = new Intent(this, clazz);
      intent.putExtra(StringTable.get(""), StringTable.get(""));
      startActivity(intent);
      // finish removes the splash screen from the back stack; navigated is set after this and
      // guards later calls.
      finish();
      navigated = true;
    }
  }

  public final void startFirstAnimation() {
    AnalyticsEventKt.logEvent$default(StringTable.get(""), null, null, null, null, null, null, null, null, null, null, null, 4094, null);
    animatorSet = new AnimatorSet();
    // The property name for each animator comes from a string-table entry. The same entry is used
    // for all four animators.
    textFadeOut = ObjectAnimator.ofFloat(_$_findCachedViewById(ViewIds.titleId), StringTable.get(""), 1F, 0F);
    imageFadeIn = ObjectAnimator.ofFloat(_$_findCachedViewById(ViewIds.iconId), StringTable.get(""), 0F, 1F);
    if (animatorSet != null) {
      animatorSet.playTogether(textFadeOut, imageFadeIn);
    }
    if (animatorSet != null) {
      // Both animators in the set run 500 ms together, after startDelay.
      animatorSet.setDuration(500L);
    }
    if (animatorSet != null) {
      animatorSet.setStartDelay(startDelay);
    }
    if (animatorSet != null) {
      animatorSet.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // A second event is logged before the chain moves on to the second stage.
          AnalyticsEventKt.logEvent$default(StringTable.get(""), null, null, null, null, null, null, null, null, null, null, null, 4094, null);
          onFirstAnimationEnd(FadeSplashActivity.this);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
      });
    }
    if (animatorSet != null) {
      animatorSet.start();
    }
  }

  public final void startSecondAnimation() {
    // Replaces the finished first set, so onStop acts on the stage that is running.
    animatorSet = new AnimatorSet();
    imageFadeOut = ObjectAnimator.ofFloat(_$_findCachedViewById(ViewIds.iconId), StringTable.get(""), 1F, 0F);
    textFadeIn = ObjectAnimator.ofFloat(_$_findCachedViewById(ViewIds.iconRingId), StringTable.get(""), 0F, 1F);
    if (animatorSet != null) {
      animatorSet.playTogether(imageFadeOut, textFadeIn);
    }
    if (animatorSet != null) {
      animatorSet.setDuration(500L);
    }
    if (animatorSet != null) {
      animatorSet.setStartDelay(startDelay);
    }
    if (animatorSet != null) {
      animatorSet.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // The camera launcher service is released just before navigation.
          ServiceLocator.INSTANCE.get(CameraLauncher.class).release();
          onSecondAnimationEnd(FadeSplashActivity.this);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
      });
    }
    if (animatorSet != null) {
      animatorSet.start();
    }
  }
}
