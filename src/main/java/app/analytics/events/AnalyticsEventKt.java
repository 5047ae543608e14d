/*
 * Builds analytics event payloads and hands them to a shared tracking channel. Each public logging
 * method takes nullable fields, copies only the non-null ones into a fresh Android Bundle under
 * keys obtained from StringTable.resolve, and then calls dispatchEvent with a fixed integer event
 * id that differs per method. Each logging method has a companion $default entry point whose bit
 * mask nulls out omitted arguments before delegating. No state is kept between calls, because
 * every call builds and sends its own Bundle.
 */
package app.analytics.events;

import android.os.Bundle;
import app.core.StringTable;

/**
 * Holds only static members. The five logging variants differ in which fields they accept and in
 * the event id they send.
 */
public final class AnalyticsEventKt {

    static {
        // Called once when the class loads; the result is not used.
        StringTable.resolve("");
    }

    /**
     * Entry point for callers that omit some arguments. Bit n of i set means the n-th parameter,
     * counting from zero, is treated as absent. For example, i = 9 (binary 1001) nulls str and l,
     * so neither the event name nor the value reaches the Bundle.
     */
    public static void logEvent$default(String str, String str2, String str3, Long l, String str4, String str5, String str6, String str7, String str8, String str9, Double d, Integer num, int i, Object obj) {
        // The masks run 1, 2, 4 up to 2048, one per parameter in declaration order, so the mask
        // covers all twelve arguments.
        logEvent((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : l, (i & 16) != 0 ? null : str4, (i & 32) != 0 ? null : str5, (i & 64) != 0 ? null : str6, (i & 128) != 0 ? null : str7, (i & 256) != 0 ? null : str8, (i & 512) != 0 ? null : str9, (i & 1024) != 0 ? null : d, (i & 2048) != 0 ? null : num);
    }

    /**
     * Each null argument is skipped rather than stored, so the Bundle holds only the fields the
     * caller supplied. With every argument null, an empty Bundle is still dispatched.
     */
    public static final void logEvent(String eventName, String category, String action, Long value, String label, String source, String medium, String campaign, String content, String term, Double amount, Integer quantity) {
        // A new Bundle per call, so payloads from separate calls never share entries.
        Bundle data = new Bundle();
        // Keys are looked up through StringTable at each put instead of being held in constants.
        if (eventName != null) {
            data.putString(StringTable.resolve(""), eventName);
        }
        if (category != null) {
            data.putString(StringTable.resolve(""), category);
        }
        if (action != null) {
            data.putString(StringTable.resolve(""), action);
        }
        // The null check also guards the unboxing, since longValue() on a null Long would throw a
        // NullPointerException. The value is stored as a primitive long.
        if (value != null) {
            data.putLong(StringTable.resolve(""), value.longValue());
        }
        if (label != null) {
            data.putString(StringTable.resolve(""), label);
        }
        if (source != null) {
            data.putString(StringTable.resolve(""), source);
        }
        if (medium != null) {
            data.putString(StringTable.resolve(""), medium);
        }
        if (content != null) {
            data.putString(StringTable.resolve(""), content);
        }
        if (term != null) {
            data.putString(StringTable.resolve(""), term);
        }
        if (campaign != null) {
            data.putString(StringTable.resolve(""), campaign);
        }
        // The amount is unboxed to a primitive double and the quantity to a primitive int, so the
        // Bundle holds primitive entries rather than wrapper objects.
        if (amount != null) {
            data.putDouble(StringTable.resolve(""), amount.doubleValue());
        }
        if (quantity != null) {
            data.putInt(StringTable.resolve(""), quantity.intValue());
        }
        // Sends the finished Bundle under this method's fixed id.
        dispatchEvent(84020853, data);
    }

    /**
     * Same mask scheme as the other $default methods, extended to fifteen parameters, so the masks
     * run up to 16384.
     */
    public static void logEventExtended$default(String str, String str2, String str3, Long l, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, Double d, Integer num, int i, Object obj) {
        logEventExtended((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : l, (i & 16) != 0 ? null : str4, (i & 32) != 0 ? null : str5, (i & 64) != 0 ? null : str6, (i & 128) != 0 ? null : str7, (i & 256) != 0 ? null : str8, (i & 512) != 0 ? null : str9, (i & 1024) != 0 ? null : str10, (i & 2048) != 0 ? null : str11, (i & 4096) != 0 ? null : str12, (i & 8192) != 0 ? null : d, (i & 16384) != 0 ? null : num);
    }

    /**
     * Takes the logEvent fields plus three extra string dimensions, each added only when non-null,
     * and sends them under its own event id.
     */
    public static final void logEventExtended(String eventName, String category, String action, Long value, String label, String source, String medium, String campaign, String content, String term, String customDimension1, String customDimension2, String customDimension3, Double amount, Integer quantity) {
        Bundle data = new Bundle();
        if (eventName != null) {
            data.putString(StringTable.resolve(""), eventName);
        }
        if (category != null) {
            data.putString(StringTable.resolve(""), category);
        }
        if (action != null) {
            data.putString(StringTable.resolve(""), action);
        }
        if (value != null) {
            data.putLong(StringTable.resolve(""), value.longValue());
        }
        if (label != null) {
            data.putString(StringTable.resolve(""), label);
        }
        if (source != null) {
            data.putString(StringTable.resolve(""), source);
        }
        if (medium != null) {
            data.putString(StringTable.resolve(""), medium);
        }
        if (content != null) {
            data.putString(StringTable.resolve(""), content);
        }
        if (term != null) {
            data.putString(StringTable.resolve(""), term);
        }
        // The three custom dimensions are written after term and before campaign, using the same
        // skip-on-null rule as the other strings.
        if (customDimension1 != null) {
            data.putString(StringTable.resolve(""), customDimension1);
        }
        if (customDimension2 != null) {
            data.putString(StringTable.resolve(""), customDimension2);
        }
        if (customDimension3 != null) {
            data.putString(StringTable.resolve(""), customDimension3);
        }
        if (campaign != null) {
            data.putString(StringTable.resolve(""), campaign);
        }
        if (amount != null) {
            data.putDouble(StringTable.resolve(""), amount.doubleValue());
        }
        if (quantity != null) {
            data.putInt(StringTable.resolve(""), quantity.intValue());
        }
        // The id here differs from those of the other four logging methods, so the event id alone
        // tells which variant produced a payload.
        dispatchEvent(84029557, data);
    }

    /**
     * Ten parameters, so the masks run 1 through 512. For example, i = 768 (256 + 512) drops both
     * amount and quantity.
     */
    public static void logEventCompact$default(String str, String str2, String str3, Long l, String str4, String str5, String str6, String str7, Double d, Integer num, int i, Object obj) {
        logEventCompact((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : l, (i & 16) != 0 ? null : str4, (i & 32) != 0 ? null : str5, (i & 64) != 0 ? null : str6, (i & 128) != 0 ? null : str7, (i & 256) != 0 ? null : d, (i & 512) != 0 ? null : num);
    }

    /**
     * The smallest variant. It has no content or term fields, so campaign is put right after
     * medium.
     */
    public static final void logEventCompact(String eventName, String category, String action, Long value, String label, String source, String medium, String campaign, Double amount, Integer quantity) {
        Bundle data = new Bundle();
        if (eventName != null) {
            data.putString(StringTable.resolve(""), eventName);
        }
        if (category != null) {
            data.putString(StringTable.resolve(""), category);
        }
        if (action != null) {
            data.putString(StringTable.resolve(""), action);
        }
        if (value != null) {
            data.putLong(StringTable.resolve(""), value.longValue());
        }
        if (label != null) {
            data.putString(StringTable.resolve(""), label);
        }
        if (source != null) {
            data.putString(StringTable.resolve(""), source);
        }
        if (medium != null) {
            data.putString(StringTable.resolve(""), medium);
        }
        if (campaign != null) {
            data.putString(StringTable.resolve(""), campaign);
        }
        if (amount != null) {
            data.putDouble(StringTable.resolve(""), amount.doubleValue());
        }
        if (quantity != null) {
            data.putInt(StringTable.resolve(""), quantity.intValue());
        }
        // Sent with its own fixed event id, distinct from the ids of the other four logging
        // methods.
        dispatchEvent(84030069, data);
    }

    /**
     * Same mask layout as logEvent$default, since both wrapped methods take identical parameters.
     */
    public static void logEventFull$default(String str, String str2, String str3, Long l, String str4, String str5, String str6, String str7, String str8, String str9, Double d, Integer num, int i, Object obj) {
        logEventFull((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : l, (i & 16) != 0 ? null : str4, (i & 32) != 0 ? null : str5, (i & 64) != 0 ? null : str6, (i & 128) != 0 ? null : str7, (i & 256) != 0 ? null : str8, (i & 512) != 0 ? null : str9, (i & 1024) != 0 ? null : d, (i & 2048) != 0 ? null : num);
    }

    /**
     * Same parameter list and put sequence as logEvent; only the event id passed to dispatchEvent
     * differs. A change to one method's fields does not carry over to the other.
     */
    public static final void logEventFull(String eventName, String category, String action, Long value, String label, String source, String medium, String campaign, String content, String term, Double amount, Integer quantity) {
        Bundle data = new Bundle();
        if (eventName != null) {
            data.putString(StringTable.resolve(""), eventName);
        }
        if (category != null) {
            data.putString(StringTable.resolve(""), category);
        }
        if (action != null) {
            data.putString(StringTable.resolve(""), action);
        }
        if (value != null) {
            data.putLong(StringTable.resolve(""), value.longValue());
        }
        if (label != null) {
            data.putString(StringTable.resolve(""), label);
        }
        if (source != null) {
            data.putString(StringTable.resolve(""), source);
        }
        if (medium != null) {
            data.putString(StringTable.resolve(""), medium);
        }
        if (content != null) {
            data.putString(StringTable.resolve(""), content);
        }
        if (term != null) {
            data.putString(StringTable.resolve(""), term);
        }
        if (campaign != null) {
            data.putString(StringTable.resolve(""), campaign);
        }
        if (amount != null) {
            data.putDouble(StringTable.resolve(""), amount.doubleValue());
        }
        if (quantity != null) {
            data.putInt(StringTable.resolve(""), quantity.intValue());
        }
        // The only point at which this variant's payload leaves the method.
        dispatchEvent(84024181, data);
    }

    /**
     * Mirrors logEventExtended$default. Bit 8192 maps to the amount and bit 16384 to the quantity.
     */
    public static void logEventFullExtended$default(String str, String str2, String str3, Long l, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, Double d, Integer num, int i, Object obj) {
        logEventFullExtended((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : l, (i & 16) != 0 ? null : str4, (i & 32) != 0 ? null : str5, (i & 64) != 0 ? null : str6, (i & 128) != 0 ? null : str7, (i & 256) != 0 ? null : str8, (i & 512) != 0 ? null : str9, (i & 1024) != 0 ? null : str10, (i & 2048) != 0 ? null : str11, (i & 4096) != 0 ? null : str12, (i & 8192) != 0 ? null : d, (i & 16384) != 0 ? null : num);
    }

    /**
     * Same parameters and put sequence as logEventExtended, but it sends under a separate event
     * id.
     */
    public static final void logEventFullExtended(String eventName, String category, String action, Long value, String label, String source, String medium, String campaign, String content, String term, String customDimension1, String customDimension2, String customDimension3, Double amount, Integer quantity) {
        Bundle data = new Bundle();
        if (eventName != null) {
            data.putString(StringTable.resolve(""), eventName);
        }
        if (category != null) {
            data.putString(StringTable.resolve(""), category);
        }
        if (action != null) {
            data.putString(StringTable.resolve(""), action);
        }
        if (value != null) {
            data.putLong(StringTable.resolve(""), value.longValue());
        }
        if (label != null) {
            data.putString(StringTable.resolve(""), label);
        }
        if (source != null) {
            data.putString(StringTable.resolve(""), source);
        }
        if (medium != null) {
            data.putString(StringTable.resolve(""), medium);
        }
        if (content != null) {
            data.putString(StringTable.resolve(""), content);
        }
        if (term != null) {
            data.putString(StringTable.resolve(""), term);
        }
        if (customDimension1 != null) {
            data.putString(StringTable.resolve(""), customDimension1);
        }
        if (customDimension2 != null) {
            data.putString(StringTable.resolve(""), customDimension2);
        }
        if (customDimension3 != null) {
            data.putString(StringTable.resolve(""), customDimension3);
        }
        if (campaign != null) {
            data.putString(StringTable.resolve(""), campaign);
        }
        if (amount != null) {
            data.putDouble(StringTable.resolve(""), amount.doubleValue());
        }
        if (quantity != null) {
            data.putInt(StringTable.resolve(""), quantity.intValue());
        }
        // The event id is fixed per method, so the id cannot change between calls to this method.
        dispatchEvent(84029813, data);
    }

    /**
     * Single exit point for all five logging methods. It passes the id and the Bundle unchanged to
     * the track method of the AnalyticsChannel singleton. A change here affects every variant.
     */
    public static final void dispatchEvent(int eventId, Bundle data) {
        AnalyticsChannel.INSTANCE.track(eventId, data);
    }
}
