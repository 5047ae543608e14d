/*
 * Reads the SIM and network operator codes from the TelephonyManager, caches them in static fields
 * and maps their first three characters to values in a table built when the class initialises. The
 * getters that take a Context call refreshOperators only while a cached field still holds its
 * initial empty string. refreshOperators stores an empty reading as null, which makes later calls
 * return "" without querying again, while the no-argument getters only report the cache and never
 * read the device. The carrier-name methods feed a getter's result into lookupOperatorName, and
 * isUnknownOperator, isSimWithMccPrefix and hasSimCard answer yes/no questions about the operator
 * code and SIM state.
 */
package app.config.store;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.core.StringTable;

import java.util.HashMap;
import java.util.Locale;

/**
 * Every member is static, so the cached codes and the lookup table are shared by all callers in
 * the process, and a refresh triggered by one caller changes what every other caller sees
 * afterwards.
 */
public class SimOperatorHelper {
    /**
     * Resolved once when the class initialises and never reassigned; isSimWithMccPrefix tests
     * whether the SIM operator code starts with it, comparing character by character and
     * case-sensitively.
     */
    public static final String mccPrefix = StringTable.resolve("");

    // Maps the first three digits of an operator code (MCC) to a value
    public static final HashMap<String, String> operatorNameMap = new HashMap<String, String>();

    // null marks a value that could not be read from the TelephonyManager
    public static String simOperator = "";
    /**
     * Follows the same three states as simOperator (empty means not read, non-empty means cached,
     * null means the read gave nothing) and is written by the same refreshOperators call, so the
     * two fields are normally refreshed together.
     */
    public static String networkOperator = "";

    static {
        // Each key and value is resolved through StringTable while the class initialises, so the
        // whole table is in place before any lookup. HashMap.put replaces an existing value, so if
        // two entries resolve to the same key the later line wins. lookupOperatorName always
        // queries with exactly three characters, so a key of any other length can never be
        // matched.
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
        operatorNameMap.put(StringTable.resolve(""), StringTable.resolve(""));
    }

    /**
     * Cache-only read: returns the stored SIM code without touching the device, and maps both null
     * and the not-yet-read empty string to "". Callers therefore get "" until
     * getSimOperator(Context), getNetworkOperator(Context) or refreshOperators has run at least
     * once and found a code.
     */
    public static String getSimOperator() {
        if (TextUtils.isEmpty(simOperator)) {
            return "";
        } else {
            return simOperator;
        }
    }

    /**
     * Cache-only counterpart for the network code with the same rules: null and the initial empty
     * string both come back as "", and no read is triggered here.
     */
    public static String getNetworkOperator() {
        if (TextUtils.isEmpty(networkOperator)) {
            return "";
        } else {
            return networkOperator;
        }
    }

    /**
     * Takes the first three characters of the code and looks them up in operatorNameMap; for a
     * code "12345" the key is "123". Null, empty or shorter codes return "" before any indexing. A
     * prefix with no table entry makes HashMap.get return null, so callers can receive either ""
     * or null when nothing matches.
     */
    public static String lookupOperatorName(Context context, String nameStr) {
        if (TextUtils.isEmpty(nameStr) || nameStr.length() < 3)
            return "";
        // The guard above ensures at least three characters, so substring(0, 3) cannot throw here;
        // any characters after the third do not affect the result.
        String tmpStr = nameStr.substring(0, 3);
        return operatorNameMap.get(tmpStr);
    }

    /**
     * Reads through the cache: a null field returns "" at once, a non-empty field is returned
     * directly, and only the initial empty state leads to refreshOperators. After the refresh the
     * field may be a code, null if nothing was read, or still "" if the read threw before
     * assigning it.
     */
    public static String getSimOperator(Context context) {
        String operator = simOperator;
        // null means an earlier read failed; do not query again
        if (operator == null) {
            return "";
        }
        // The local copy is checked for null first, so TextUtils.isEmpty here only has to separate
        // the initial "" from a cached code.
        if (!TextUtils.isEmpty(operator)) {
            return simOperator;
        }
        // refreshOperators rewrites both fields, so this call also fills or replaces
        // networkOperator as a side effect.
        refreshOperators(context);
        // Null is mapped to "" so callers never see null from this method; if the field stayed ""
        // because the read threw, the next call will try to read again.
        return simOperator == null ? "" : simOperator;
    }

    /**
     * Network-code counterpart of getSimOperator(Context) with the same order of checks: null
     * returns "", a non-empty value returns from the cache, and only the initial empty value leads
     * to a refresh.
     */
    public static String getNetworkOperator(Context context) {
        String operator = networkOperator;
        // null means an earlier read failed; do not query again
        if (operator == null) {
            return "";
        }
        if (!TextUtils.isEmpty(operator)) {
            return networkOperator;
        }
        // The refresh assigns simOperator as well, replacing it even if a SIM code was already
        // cached.
        refreshOperators(context);
        // Same null-to-"" mapping as for the SIM code, so an empty reading and a failed read both
        // look like "" to the caller.
        return networkOperator == null ? "" : networkOperator;
    }

    /**
     * Delegates to getSimOperator(Context), so it follows the same cache and refresh rules and may
     * query the device on first use.
     */
    public static String fetchSimOperator(Context context) {
        return getSimOperator(context);
    }

    /**
     * Delegates to getNetworkOperator(Context) with the same cache and refresh rules.
     */
    public static String fetchNetworkOperator(Context context) {
        return getNetworkOperator(context);
    }

    /**
     * May query the device through fetchSimOperator, then maps the code's three-character prefix.
     * No code or a too-short code gives "", while a code whose prefix is missing from the table
     * gives null.
     */
    public static String getSimCarrierName(Context context) {
        return lookupOperatorName(context, fetchSimOperator(context));
    }

    /**
     * Network-side counterpart: the code may be read on demand, then goes through the same
     * three-character lookup with the same "" and null outcomes.
     */
    public static String getNetworkCarrierName(Context context) {
        return lookupOperatorName(context, fetchNetworkOperator(context));
    }

    /**
     * Uses only the cached network code, so it returns "" until some earlier call has filled
     * networkOperator, and it never triggers a read itself.
     */
    public static String getCachedNetworkCarrierName(Context context) {
        return lookupOperatorName(context, getNetworkOperator());
    }

    /**
     * Cache-only SIM counterpart: it gives "" until a context-taking getter or refreshOperators
     * has stored a SIM code, and it never reads the device.
     */
    public static String getCachedSimCarrierName(Context context) {
        return lookupOperatorName(context, getSimOperator());
    }

    /**
     * Queries both codes in one pass and writes them to the shared fields, replacing whatever was
     * cached. An empty reading is stored as null so the context-taking getters stop querying. Any
     * exception inside the try block is swallowed, leaving each field that was not yet assigned at
     * its previous value.
     */
    public static void refreshOperators(Context context) {
        // This lookup sits outside the try block, so anything thrown while obtaining or casting
        // the service reaches the caller instead of being swallowed.
        TelephonyManager tm = (TelephonyManager) ContextServices.getSystemService(context, StringTable.resolve(""));
        try {
            // The SIM code is assigned before the network code is read, so if the second call
            // throws, simOperator already holds its new value while networkOperator keeps its old
            // one.
            simOperator = tm.getSimOperator();
            networkOperator = tm.getNetworkOperator();
            // Storing null instead of "" is what marks the read as done; with "" left in place,
            // every later getSimOperator(Context) call would query the device again.
            if (TextUtils.isEmpty(simOperator)) {
                simOperator = null;
            }
            // Same rule for the network code: an empty reading becomes null so
            // getNetworkOperator(Context) returns "" from then on without another query.
            if (TextUtils.isEmpty(networkOperator)) {
                networkOperator = null;
            } else {
                networkOperator.substring(0, 3);
            }
        } catch (Exception exp) {
        }
    }

    /**
     * Null and "" count as unknown. Any other code is lower-cased and counts as unknown only if it
     * contains a marker string resolved from StringTable on each call, anywhere in the string and
     * not only at its start.
     */
    public static boolean isUnknownOperator(String operator) {
        if (operator == null)
            return true;
        if (operator.equals("")) {
            return true;
        }
        // Locale.US keeps lower-casing the same on every device language, so letters such as "I"
        // are not turned into locale-specific forms that would miss the marker.
        String lowercaseOperator = operator.toLowerCase(Locale.US);
        return lowercaseOperator.contains(StringTable.resolve(""));
    }

    /**
     * Calls the context-taking getter, so it may trigger refreshOperators. A null, empty or
     * unknown code returns false before startsWith is tried, so a null code never reaches the
     * comparison.
     */
    public static boolean isSimWithMccPrefix(Context context) {
        String operator = getSimOperator(context);
        if (isUnknownOperator(operator)) {
            return false;
        }
        // Compares against mccPrefix as resolved at class initialisation; unlike
        // isUnknownOperator, the code is not lower-cased first, so this match is case-sensitive.
        return operator.startsWith(mccPrefix);
    }

    /**
     * Reads the SIM state from the device on every call rather than using the cached operator
     * codes, so it does not depend on whether refreshOperators has run.
     */
    public static boolean hasSimCard(Context context) {
        // Obtains the service through context.getSystemService directly, not through
        // ContextServices as refreshOperators does.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringTable.resolve(""));
        // Starts from true, so when getSimState throws IllegalStateException or SecurityException
        // the method reports that a SIM is present.
        boolean hasSim = true;
        try {
            // Only SIM_STATE_ABSENT gives false; every other state the TelephonyManager reports,
            // including unknown or not-ready states, counts as having a SIM.
            hasSim = tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
        } catch (IllegalStateException ignore) {
        } catch (SecurityException ignore) {
        }
        return hasSim;
    }
}
