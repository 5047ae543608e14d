/*
 * Places the install in a fixed bucket from 1 to totalBuckets, derived from a CRC32 of the install
 * salt and cached per bucket count, and reports whether that bucket falls inside the requested
 * range.
 */
package app.config.store;

import android.content.Context;

import androidx.annotation.IntRange;

import app.config.store.InstallSalt;
import app.core.StringTable;

import java.util.HashMap;
import java.util.zip.CRC32;

public class PercentageSampler {
    public static HashMap<String, Integer> bucketCache = new HashMap<>(4);

    public static boolean isInPercent(Context context, @IntRange(from = 0L, to = 100L) int percentage) {
        return isInRange(context, 0, percentage, 100);
    }

    public static boolean isInRange(Context context, int rangeStart, int rangeEnd, int totalBuckets) {
        if (totalBuckets <= 0 || rangeStart < 0 || rangeEnd < 0 || rangeStart > totalBuckets || rangeEnd > totalBuckets || rangeStart > rangeEnd) {
            throw new IllegalArgumentException(StringTable.resolve("") + totalBuckets + StringTable.resolve("") + rangeStart + StringTable.resolve("") + rangeEnd);
        } else if (rangeEnd == 0) {
            return false;
        } else {
            Integer bucket = bucketCache.get(totalBuckets + "");
            if (bucket == null) {
                CRC32 crc32 = new CRC32();
                crc32.update(InstallSalt.getSalt().getBytes());
                // For example, a CRC of 250 with 100 buckets gives 50, so bucket 51:
                // isInPercent(context, 50) is false and isInPercent(context, 51) is true. Since
                // buckets start at 1, a percentage p admits buckets 1 to p, about p percent of
                // installs.
                int value = (int) (crc32.getValue() % totalBuckets);
                bucket = value + 1;
                bucketCache.put(totalBuckets + "", bucket);
            }

            return bucket > 0 && bucket >= rangeStart && bucket <= rangeEnd;
        }
    }
}
