/*
 * Stops ancestors of a ViewGroup from intercepting its touch gestures. ImageListFragment installs
 * it on the image RecyclerView so that a scrolling parent does not take over the paging.
 */
package ads.mediation.adapter;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;


import app.core.StringTable;

public final class ParentTouchListener implements View.OnTouchListener {
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        
        Intrinsics.checkNotNull(view, StringTable.resolve(""));
        Intrinsics.checkNotNull(motionEvent, StringTable.resolve(""));
        if (!(view instanceof ViewGroup)) {
            return false;
        }

        // DOWN and MOVE ask the parent not to intercept, while UP and CANCEL allow interception
        // again. Every action except DOWN returns false, so the view's own handling still runs.
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                } else if (action != MotionEvent.ACTION_CANCEL) {
                    return false;
                }
            }
            view.getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        }
        view.getParent().requestDisallowInterceptTouchEvent(true);
        // Because returning true skips the view's own onTouchEvent, the DOWN event is passed to it
        // here by hand so the gesture still starts.
        view.onTouchEvent(motionEvent);
        return true;
    }
}
