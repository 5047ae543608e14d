/*
 * Abstract base for an ad host that holds an activity, a container view group, a placement id, a
 * mode, status flags, extra data and an AdCallback for its subclasses. Callers configure a host
 * through chained setters that return this, and subclasses implement render. Later, releaseViews
 * clears the container and drops the activity and container references. The callback made in the
 * constructor also serves as the host's config, holds the listener given to setCallback and
 * receives reward notifications. Two lookup helpers translate ad type codes and type-specific keys
 * without touching instance state.
 */
package ad.banner.host;

import android.app.Activity;
import android.view.ViewGroup;

import app.sdk.mine.ui.AdListener;
import app.ads.mediation.ad.event.AdCallback;
import app.sdk.core.ads.config.AdConfig;
import app.core.StringTable;

import com.bytedance.msdk.api.reward.RewardItem;

import java.util.Locale;

public abstract class BaseAdHost {

    public Activity activity;
    public String placementId;
    public ViewGroup container;
    public int mode;
    public boolean loaded;
    public boolean finished;
    /**
     * No method here reassigns this public field, so setCallback, getConfig and notifyReward act
     * on the object made in the constructor unless outside code replaces it.
     */
    public AdCallback callback;
    /**
     * Starts true in the constructor, and within this class only setEnabled changes it.
     */
    public boolean enabled;
    public String extraData;

    /**
     * Creates the callback up front so setCallback, getConfig and notifyReward have an object to
     * work on. The other fields keep Java defaults (null, 0, false) until set.
     */
    public BaseAdHost() {
        this.enabled = true;
        this.callback = new AdCallback();
    }

    // Maps an ad type code to another type code; null for unknown types.
    public final Integer mapAdType(int adType) {
        // Returns a boxed Integer so that unmatched codes can yield null, and callers that unbox
        // the result must check for null first. For example, 6 gives 1, the same as 2, while 3 or
        // 5 give null.
        switch (adType) {
            case 1: return 4;
            case 2: return 1;
            case 4: return 5;
            case 6: return 1;
            case 7: return 0;
            case 8: return 6;
            default:
                return null;
        }
    }

    // Looks up the lower-cased key for the given ad type; null if the type or key is unknown.
    public final String resolveKey(String key, int type) {
        // Lower-casing with Locale.ROOT makes the match case-insensitive and independent of the
        // device locale.
        if (key != null) {
            key = key.toLowerCase(Locale.ROOT);
        }
        // Each branch handles one ad type: 1, 2, 4, 6, 7 or 8. Any other type, or a null key,
        // yields null. Each switch compares the key's hashCode first and then confirms with equals
        // against a StringTable entry, since different strings can share a hash.
        if (type == 1) {
            if (key == null) return null;
            switch (key.hashCode()) {
                // On a confirmed match the key is replaced by a table entry name and control falls
                // to the final StringTable.resolve. A hash hit whose equals check fails returns
                // null instead of falling through.
                case -995541405: if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 3432:       if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 87957:      if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 102199:     if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 119733:     if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 93498907:   if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                default: return null;
            }
        } else if (type == 2) {
            if (key == null) return null;
            switch (key.hashCode()) {
                case -995541405: if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                // For type 2 only the first case goes through the final lookup; the other five
                // return a resolved string directly from inside the switch.
                case 3432:       if (key.equals(StringTable.resolve(""))) return StringTable.resolve(""); else return null;
                case 87957:      if (key.equals(StringTable.resolve(""))) return StringTable.resolve(""); else return null;
                case 102199:     if (key.equals(StringTable.resolve(""))) return StringTable.resolve(""); else return null;
                case 119733:     if (key.equals(StringTable.resolve(""))) return StringTable.resolve(""); else return null;
                case 93498907:   if (key.equals(StringTable.resolve(""))) return StringTable.resolve(""); else return null;
                default: return null;
            }
        } else if (type == 4) {
            if (key == null) return null;
            switch (key.hashCode()) {
                case -995541405: if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 3432:       if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 87957:      if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 102199:     if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 119733:     if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 93498907:   if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                default: return null;
            }
        } else if (type == 6) {
            if (key == null) return null;
            switch (key.hashCode()) {
                case -995541405: if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                // Type 6 follows the same split as type 2: the first case falls through to the
                // final lookup and the rest return directly.
                case 3432:       if (key.equals(StringTable.resolve(""))) return StringTable.resolve(""); else return null;
                case 87957:      if (key.equals(StringTable.resolve(""))) return StringTable.resolve(""); else return null;
                case 102199:     if (key.equals(StringTable.resolve(""))) return StringTable.resolve(""); else return null;
                case 119733:     if (key.equals(StringTable.resolve(""))) return StringTable.resolve(""); else return null;
                case 93498907:   if (key.equals(StringTable.resolve(""))) return StringTable.resolve(""); else return null;
                default: return null;
            }
        } else if (type == 7) {
            if (key == null) return null;
            switch (key.hashCode()) {
                case -995541405: if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 3432:       if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 87957:      if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 102199:     if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 119733:     if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 93498907:   if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                default: return null;
            }
        } else {
            // Reaching this branch means the type was none of 1, 2, 4, 6 or 7, so any type other
            // than 8 ends here with null.
            if (type != 8 || key == null) return null;
            switch (key.hashCode()) {
                case -995541405: if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 3432:       if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 87957:      if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 102199:     if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 119733:     if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                case 93498907:   if (key.equals(StringTable.resolve(""))) key = ""; else return null; break;
                default: return null;
            }
        }
        // Reached only after a matched case has replaced key, so the argument here is always a
        // table entry name, never the caller's original text.
        return StringTable.resolve(key);
    }

    public final Activity getActivity() { return activity; }

    /**
     * Setters return this so a host can be set up in one expression, for example
     * host.setActivity(a).setContainer(c).setPlacementId(id).
     */
    public final BaseAdHost setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public final BaseAdHost setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    /**
     * Subclasses supply the drawing. They read whatever activity, container and placement id the
     * setters stored, which may be null if never set or after releaseViews.
     */
    public abstract void render();

    public final String getPlacementId() { return placementId; }

    public final BaseAdHost setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public final BaseAdHost keepMode(int mode) { return this; }

    public final int getMode() { return mode; }

    public final BaseAdHost setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public final ViewGroup getContainer() { return container; }

    public final boolean isLoaded() { return loaded; }
    /**
     * Unlike the other setters this returns void, so it cannot be chained.
     */
    public final void setLoaded(boolean loaded) { this.loaded = loaded; }

    public final boolean isFinished() { return finished; }
    public final BaseAdHost setFinished(boolean finished) {
        this.finished = finished;
        return this;
    }

    public final boolean isEnabled() { return enabled; }
    public final BaseAdHost setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public final String getExtraData() { return extraData; }
    public final BaseAdHost setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public final AdCallback getCallback() { return callback; }

    // The host's config: its callback, which holds the listener.
    public final AdConfig getConfig() { return callback; }
    /**
     * Does not replace the callback object; it hands the listener to the existing one, and does
     * nothing if the public callback field has been set to null.
     */
    public final BaseAdHost setCallback(AdListener listener) {
        if (callback != null) callback.setListener(listener);
        return this;
    }

    /**
     * Forwards to the callback's onReward without passing the item on, and a null callback makes
     * this a no-op.
     */
    public final void notifyReward(RewardItem item) {
        if (callback != null) callback.onReward();
    }

    /**
     * Not final, so subclasses may extend it. Child views are removed before the reference is
     * dropped. Afterwards getActivity and getContainer return null until setActivity and
     * setContainer are called again.
     */
    public void releaseViews() {
        if (container != null) container.removeAllViews();
        container = null;
        activity = null;
    }
}
