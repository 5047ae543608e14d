/*
 * Gives a view pressed-state feedback by changing its alpha, holding the view through a
 * WeakReference so the helper does not keep it alive. onPressed schedules a check 30 ms later that
 * sets alpha 0.3 while the view is still pressed and 1.0 otherwise. setActive cancels any pending
 * check and sets 1.0 or 0.4. Both do nothing when enabled is false.
 */
package app.ui.dialog;

import android.view.View;

import java.lang.ref.WeakReference;

public class PressAlphaHelper {

    public WeakReference<View> viewRef;
    public Runnable alphaRunnable = new Runnable() {

        @Override
        public void run() {
            View view = PressAlphaHelper.this.viewRef.get();
            if (view != null) {
                view.setAlpha(view.isPressed() ? 0.3f : 1.0f);
            }
        }
    };
    public boolean enabled = true;

    public PressAlphaHelper(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void onPressed(boolean pressed) {
        if (this.enabled) {
            View view = this.viewRef.get();
            if (view != null && view.isEnabled()) {
                // The runnable reads isPressed when it runs, so a press released within 30 ms
                // leaves alpha at 1.0.
                view.postDelayed(alphaRunnable, 30);
            }
        }
    }

    public void setActive(boolean active) {
        if (this.enabled) {
            View view = this.viewRef.get();
            if (view != null) {
                view.removeCallbacks(alphaRunnable);
                view.setAlpha(active ? 1.0f : 0.4f);
            }
        }
    }
}
