/*
 * Decides whether an analytics event and its parameter Bundle may pass, based on the event code,
 * the key count, per-entry checks and a level that EventLevel reads for the app context.
 * filterBundle is the entry point: non-positive or even codes, and bundles with more than 60 keys,
 * are reported through EventDispatcher.sendStrings and rejected. Otherwise each entry goes through
 * EventValueChecks, and the level then decides. rejectIdenticalPair separately checks a channel's
 * app name and account id.
 */
package app.bundle;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

import sdk.analytics.internal.lifecycle.EventLevel;
import app.analytics.lifecycle.EventDispatcher;
import app.analytics.lifecycle.ReflectiveChannel;
import app.config.core.AppContext;

import core.common.text.util.Strings;

public class EventFilter {
    static {
        new SparseArray<>();
    }
    
    public static String intToString(int i) {
        return String.valueOf(i);
    }
    
    
    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing value in either field counts as
     * blank.
     */
    public static boolean hasBlankFields(ReflectiveChannel info) {
        String appName = info.getAppName();
        String accountId = info.getAccountId();
        if (TextUtils.isEmpty(appName)) {
            return true;
        }
        if (TextUtils.isEmpty(accountId)) {
            return true;
        }
        return false;
    }
    
    
    public static boolean isAllowedEvent(int eid) {
        // Level 0, and any level other than 1 or 2, lets every event through; level 1 allows only
        // the six listed codes; level 2 blocks all events.
        int availability = EventLevel.getEventLevel(AppContext.getContext());
        if (availability == 0) {
            return true;
        } else if (availability == 1) {
            return eid == 67301493|| eid== 84040821|| eid== 84019829 || eid== 84072309|| eid== 67297141|| eid== 67301749;
        } else if (availability == 2) {
            return false;
        }
        return true;
    }
    
    
    public static boolean isSpecialEvent(int eid) {
        return eid==84047221;
    }
    
    
    public static boolean filterBundle(int eventCode, Bundle bundle) {
        String eType;
        String eValue;
        String eName;
        String eDetail;
        // For example, codes 0 and 4 take this rejection branch, while 5 goes on to the bundle
        // checks.
        if (eventCode <= 0 || eventCode % 2 == 0) {
            eDetail="";
            eType=intToString(eventCode);
            eValue= Strings.resolve("");
            eName= Strings.resolve("");
        }else {
            if (bundle == null) {
                // With no bundle there are no entries to check, so only the level decides.
                return isAllowedEvent(eventCode);
            }
            Set<String> keys = new HashSet<>(bundle.keySet());
            // A bundle with 61 or more keys is rejected without checking any entry.
            if (keys.size() > 60) {
                eDetail="";
                eType=intToString(eventCode);
                eValue= Strings.resolve("");
                eName= Strings.resolve("");
            }else {
                boolean special = isSpecialEvent(eventCode);
                for (String key : keys) {
                    Object value = bundle.get(key);
                    // The first failing entry rejects the whole event, and the remaining keys are
                    // not checked.
                    if (!checkEntry(eventCode, key, value, bundle, special)) {
                        return false;
                    }
                }
                return isAllowedEvent(eventCode);
            }
        }
        // Only the two rejection branches reach this line, so the event is reported and then
        // filtered out.
        EventDispatcher.sendStrings(eType,eValue,eName, Strings.resolve(eDetail),Strings.resolve(""));
        return false;
    }
    
    public static boolean checkEntry(int eventCode, String key, Object value, Bundle bundle, boolean special) {
        return EventValueChecks.truncateLongValue(intToString(eventCode), eventCode, key, value, bundle, special);
    }
    
    public static boolean checkUnscoped(String key, Object value, Bundle bundle, Bundle originalBundle) {
        return EventValueChecks.truncateLongValue(intToString(-1), key, value, bundle, originalBundle);
    }
    
    public static boolean rejectIdenticalPair(ReflectiveChannel info) {
        // A blank field returns true at once, so both fields below are known to be non-empty.
        if (hasBlankFields(info)) {
            return true;
        }
        String appName = info.getAppName();
        String accountId = info.getAccountId();
        boolean appNameValid = (!TextUtils.isEmpty(appName) && !appName.equalsIgnoreCase(Strings.resolve("")));
        boolean accountIdValid = (!TextUtils.isEmpty(accountId) && !accountId.equalsIgnoreCase(Strings.resolve("")));
        if (appNameValid && accountIdValid) {
            // The comparison is case-sensitive, and a match throws instead of returning true.
            if (appName.equals(accountId)) {
                throw new IllegalArgumentException(Strings.resolve(""));
            }
        }
        return false;
    }
}
