/*
 * Turns a string map into a query string and hands it to SignatureUtils to sign or verify. Before
 * building, one key named by the string table is removed from the caller's map, so that entry
 * never enters the signed text. Pairs are joined with string-table separators, and the separator
 * after the last pair is trimmed.
 */
package api.request;

import app.core.StringTable;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class QueryStrings {
    // Touches the string table when the class is loaded
    static {
        StringTable.test("");
        StringTable.test("");
    }

    /**
     * Cuts off the last occurrence of str1 and everything after it.
     */
    public static String stripSuffix(final String str, final String str1) {
        // A null or empty str comes back as it was, so null stays null.
        if (isEmpty(str) || isEmpty(str1)) {
            return str;
        }
        final int lastIndex = str.lastIndexOf(str1);
        if (lastIndex == -1) {
            return str;
        }
        // Because this uses the last occurrence, stripSuffix("aXbX", "X") gives "aXb".
        return str.substring(0, lastIndex);
    }

    /**
     * Joins the map's keys and values into a query string.
     *
     * @param keyValueMap Map
     * @return Query string
     */
    public static String buildQueryString(final Map<String, String> keyValueMap) {
        if (keyValueMap == null) {
            return "";
        }

        StringBuffer stringBuffer = new StringBuffer();
        // Pairs follow the map's iteration order, which shapes the signed text. StringBuffer
        // writes a null value as "null".
        for (Map.Entry<String, String> entry : keyValueMap.entrySet()) {
            stringBuffer.append(entry.getKey());
            stringBuffer.append(StringTable.test(""));
            stringBuffer.append(entry.getValue());
            stringBuffer.append(StringTable.test(""));
        }
        final String queryString = stringBuffer.toString();
        // A separator is appended after every pair, so the trailing one is cut here.
        return queryString.endsWith(StringTable.test("")) ? stripSuffix(queryString, StringTable.test("")) : queryString;
    }

    public static String appendQuery(final Map<String, String> keyValueMap, final String random) {
        // This changes the caller's map. The random value goes to signString as is.
        keyValueMap.remove(StringTable.test(""));
        return SignatureUtils.signString(buildQueryString(keyValueMap), StandardCharsets.UTF_8, random);
    }

    public static boolean isEmpty(final CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    public static boolean appendQueryWithSuffix(final Map<String, String> keyValueMap, final String str1, final String saveTime) {
        // The same key is removed as in appendQuery, so both sides build the text the same way.
        // The boolean result is whatever verifyString returns.
        keyValueMap.remove(StringTable.test(""));
        return SignatureUtils.verifyString(buildQueryString(keyValueMap), StandardCharsets.UTF_8, str1, saveTime);
    }
}
