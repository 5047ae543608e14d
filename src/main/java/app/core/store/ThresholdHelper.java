/*
 * Looks up threshold numbers by ordinal through AlexThreshold.getLongValue, and getThreshold
 * returns the enum constant's own getValue whether or not that lookup throws.
 */
package app.core.store;

import org.alex.analytics.AlexThreshold;

public class ThresholdHelper {

    public static long loadThreshold(int id){
        return AlexThreshold.getLongValue(id);
    }

    public static long getThreshold(AlexThreshold threshold){
        try {
            int id = threshold.ordinal();
            loadThreshold(id);
        } catch (Exception e) {
            return threshold.getValue();
        }
        return threshold.getValue();
    }
}
