/*
 * Decides whether the time since the last report falls outside the window allowed for the current
 * event level, dispatch mode and failed-send count. A negative delta is out of range on every
 * path.
 */
package app.report;

import sdk.analytics.internal.lifecycle.EventLevel;
import app.config.core.AppContext;

public class DefaultDelayValidator implements DelayValidator {

    @Override
    public boolean isOutOfRange(long timeDelta, int failedDispatchCount, int dispatchMode) {
        boolean isValid = true;
        boolean restricted = EventLevel.getEventLevel(AppContext.getContext()) != 0;
        if (restricted) {

            if (dispatchMode == 0) {
                // In restricted mode 0, every delta counts as out of range because isValid is
                // never changed from true.
                return isValid;

            }
            if (dispatchMode == 1) {

                // Mode 1 allows 0 to 300000 ms inclusive, so a delta of 300001 is out of range.
                return (timeDelta < 0 || timeDelta > 5 * 60 * 1000)?(true):(false);

            }
            if (dispatchMode == 2) {

                // Mode 2 widens the window to 15 minutes until a send has failed.
                if (failedDispatchCount == 0) {
                    return (timeDelta < 0
                            || timeDelta > 15 * 60 * 1000)?(true):(false);

                } else {

                    return (timeDelta < 0
                            || timeDelta > 5 * 60 * 1000) ?(true) : (false);

                }
            }
            // Other restricted modes, like the unrestricted branch, allow 2 hours when there are
            // no failures and 5 minutes after a failure.
            if (failedDispatchCount == 0) {

                return (timeDelta < 0
                        || timeDelta > 2 * 60 * 60 * 1000) ?(true):  (false);

            } else {
                if (timeDelta < 0
                        || timeDelta > 5 * 60 * 1000) {
                    return true;
                } else {
                    return false;
                }
            }
        }else {
            if (failedDispatchCount == 0) {
                if(timeDelta < 0
                        || timeDelta > 2 * 60 * 60 * 1000) {
                    return true;
                }else {
                    return false;
                }
            }else {

                if(timeDelta < 0
                        || timeDelta > 5 * 60 * 1000) {
                    return true;
                }else {
                    return false;
                }
            }
        }

    }
}
