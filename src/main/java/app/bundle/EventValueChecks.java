/*
 * Checks event parameters and copies them into a destination Bundle under keys with their type
 * suffix removed. putValueIfValid and putIfValid first run checkKeyLength, then a
 * truncateLongValue overload, which calls putSuffixedValue to match the value's type to the key's
 * suffix and store it under the shortened key, then shortens long strings. Rejections are sent
 * through EventDispatcher.sendStrings and returned as false, while a key over 60 characters throws
 * InvalidParamException. The src overloads also turn string lists read from the source Bundle into
 * JSON array text.
 */
package app.bundle;

import alex.exceptions.InvalidParamException;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;

import app.analytics.lifecycle.EventDispatcher;

import app.core.StringTable;

import app.core.util.BundleValueChecks;

@SuppressLint("LongLogTag")
public class EventValueChecks {

	/**
	 * Non-null values other than numbers, strings and booleans are rejected before anything is
	 * written. With special set, the string limit rises from 1024 to 10240 characters. For
	 * example, a 2000-character string with special false is stored as its first 50 characters,
	 * the table markers and "2000"; with special true it is kept whole.
	 */
	public static boolean truncateLongValue(String eventName, int index, String key, Object value, Bundle dst, boolean special) {

		if (value != null && !(isPrimitiveValue(value))) {
			return false;
		}
		// The typed write runs first, so the shortened string written below replaces the full one
		// already stored under the stripped key.
		if (!(putSuffixedValue(eventName, index, key, value, dst))) {
			return false;
		}
		if (value instanceof String) {
			String str = (String)value;
			int size = str.length();
			if (special) {
				if (size <= 10240) {
					return true;
				} else {
					EventDispatcher.sendStrings(eventName, key, StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""));
					// The stripped key is built the same way as in putSuffixedValue, so this
					// overwrites that entry; substring(0, 50) cannot fail because size is over
					// 10240 here.
					dst.putString(key.substring(0, key.length() - StringTable.resolve("").length()), str.substring(0, 50) + StringTable.resolve("") + StringTable.resolve("") + StringTable.resolve("") + size);
				}
			} else {
				if (size <= 1024) {
					return true;
				} else {
					EventDispatcher.sendStrings(eventName, key, StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""));
					dst.putString(key.substring(0, key.length() - StringTable.resolve("").length()), str.substring(0, 50) + StringTable.resolve("") + StringTable.resolve("") + StringTable.resolve("") + size);
				}
			}
		}
		return true;
	}

	/**
	 * Same string limit as the non-special branch above, but it delegates to the src overload,
	 * which also accepts string-list keys.
	 */
	public static boolean truncateLongValue(String eventName, String key, Object value, Bundle dst, Bundle src) {

		if (!(putSuffixedValue(eventName, key, value, dst, src))) {
			return false;
		}
		if (value instanceof String) {
			String str = (String)value;
			int size = str.length();
			// Only String values are measured; numbers, booleans and the JSON text stored for
			// lists are left as putSuffixedValue wrote them.
			if (size <= 1024) {
				return true;
			} else {
				EventDispatcher.sendStrings(eventName, key, StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""));
				dst.putString(key.substring(0, key.length() - StringTable.resolve("").length()), str.substring(0, 50) + StringTable.resolve("") + StringTable.resolve("") + StringTable.resolve("") + size);
			}
		}
		return true;
	}

	/**
	 * Keys with the reserved prefix are accepted with no write. For other keys the suffixes are
	 * tested in order, and the first match fixes the expected type. The suffixed key is removed
	 * before the stripped key is written, so dst never keeps both.
	 */
	public static boolean putSuffixedValue(String eventName, String key, Object value, Bundle dst, Bundle src) {

		if (key.startsWith(StringTable.resolve(""))) {
			return true;
		} else if (key.endsWith(StringTable.resolve(""))) {
			// String or null
			if (BundleValueChecks.isString(value)) {
				// The stripped key is the key minus as many trailing characters as the matched
				// suffix has.
				dst.remove(key);
				dst.putString(key.substring(0, key.length() - StringTable.resolve("").length()), (String)value);
				return true;
			} else if (value == null) {
				// A null value is stored as an explicit null string under the stripped key, not
				// skipped.
				dst.remove(key);
				dst.putString(key.substring(0, key.length() - StringTable.resolve("").length()), null);
				return true;
			} else {
				EventDispatcher.sendStrings(eventName, key, StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""));
				return false;
			}
		} else if (key.endsWith(StringTable.resolve(""))) {
			// Integer or Long
			if (BundleValueChecks.isIntegral(value)) {
				dst.remove(key);
				if (value instanceof Integer) {
					dst.putInt(key.substring(0, key.length() - StringTable.resolve("").length()), (Integer)value);
				} else if (value instanceof Long) {
					dst.putLong(key.substring(0, key.length() - StringTable.resolve("").length()), (Long)value);
				}
				return true;
			} else {
				// A type mismatch is reported and leaves dst unchanged, including the suffixed
				// key.
				EventDispatcher.sendStrings(eventName, key, StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""));
				return false;
			}
		} else if (key.endsWith(StringTable.resolve(""))) {
			// Double or Float
			if (BundleValueChecks.isDecimal(value)) {
				dst.remove(key);
				if (value instanceof Double) {
					dst.putDouble(key.substring(0, key.length() - StringTable.resolve("").length()), (Double)value);
				} else if (value instanceof Float) {
					dst.putFloat(key.substring(0, key.length() - StringTable.resolve("").length()), (Float)value);
				}
				return true;
			} else {
				EventDispatcher.sendStrings(eventName, key, StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""));
				return false;
			}
		} else if (key.endsWith(StringTable.resolve(""))) {
			// Boolean
			if (BundleValueChecks.isBoolean(value)) {
				dst.remove(key);
				dst.putBoolean(key.substring(0, key.length() - StringTable.resolve("").length()), (Boolean)value);
				return true;
			} else {
				EventDispatcher.sendStrings(eventName, key, StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""));
				return false;
			}
		} else if (key.endsWith(StringTable.resolve(""))) {
			// List of strings

			List<String> listSrc = src.getStringArrayList(key);
			// The list is read from src under the suffixed key, not taken from value. A missing
			// list stores null under the stripped key whatever value is.
			JSONArray arrays = new JSONArray();
			if (listSrc == null) {
				dst.remove(key);
				dst.putString(key.substring(0, key.length() - StringTable.resolve("").length()), null);
				return true;
			} else {
				int size = listSrc.size();
				for (int i = 0; i < size; ++i) {
					String element = listSrc.get(i);
					// Null elements are reported and left out of the JSON array. Elements over
					// 1024 characters are rewritten in place in listSrc.
					if (truncateListElement(eventName, key, i, element, listSrc)) {
						arrays.put(element);
					}
				}
			}

			// The JSON text is built before value's type is checked, so a mismatch still reports
			// after the elements have been processed.
			if (BundleValueChecks.isList(value)) {
				dst.remove(key);
				dst.putString(key.substring(0, key.length() - StringTable.resolve("").length()), arrays.toString());
				return true;
			} else if (value == null) {
				dst.remove(key);
				dst.putString(key.substring(0, key.length() - StringTable.resolve("").length()), null);
				return true;
			} else {
				EventDispatcher.sendStrings(eventName, key, StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""));
				return false;
			}
		} else {
			// A key with no known suffix is reported and rejected, and dst is not touched.
			EventDispatcher.sendStrings(eventName, key, StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""));
			return false;
		}
	}

	/**
	 * Number covers Integer, Long, Double and Float alike; null fails every instanceof test and
	 * returns false.
	 */
	public static boolean isPrimitiveValue(Object value) {

		if (value instanceof Number) return true;
		else if (value instanceof String) return true;
		else if (value instanceof Boolean) return true;
		else return false;
	}

	/**
	 * Same suffix rules as the src overload, but it has no list branch, so a list-suffixed key
	 * falls through to the final rejection.
	 */
	public static boolean putSuffixedValue(String eventName, int index, String key, Object value, Bundle dst) {
		if (key.startsWith(StringTable.resolve(""))) {
			return true;
		} else if (key.endsWith(StringTable.resolve(""))) {
			// String or null
			if (BundleValueChecks.isString(value)) {
				dst.remove(key);
				dst.putString(key.substring(0, key.length() - StringTable.resolve("").length()), (String)value);
				return true;
			} else if (value == null) {
				dst.remove(key);
				dst.putString(key.substring(0, key.length() - StringTable.resolve("").length()), null);
				return true;
			} else {
				EventDispatcher.sendStrings(eventName, key, StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""));
				return false;
			}
		} else if (key.endsWith(StringTable.resolve(""))) {
			// Integer or Long
			if (BundleValueChecks.isIntegral(value)) {
				dst.remove(key);
				if (value instanceof Integer) {
					dst.putInt(key.substring(0, key.length() - StringTable.resolve("").length()), (Integer)value);
				} else if (value instanceof Long) {
					dst.putLong(key.substring(0, key.length() - StringTable.resolve("").length()), (Long)value);
				}
				return true;
			} else {
				EventDispatcher.sendStrings(eventName, key, StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""));
				return false;
			}
		} else if (key.endsWith(StringTable.resolve(""))) {
			// Double or Float
			if (BundleValueChecks.isDecimal(value)) {
				dst.remove(key);
				if (value instanceof Double) {
					dst.putDouble(key.substring(0, key.length() - StringTable.resolve("").length()), (Double)value);
				} else if (value instanceof Float) {
					dst.putFloat(key.substring(0, key.length() - StringTable.resolve("").length()), (Float)value);
				}
				return true;
			} else {
				EventDispatcher.sendStrings(eventName, key, StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""));
				return false;
			}
		} else if (key.endsWith(StringTable.resolve(""))) {
			// Boolean
			if (BundleValueChecks.isBoolean(value)) {
				dst.remove(key);
				dst.putBoolean(key.substring(0, key.length() - StringTable.resolve("").length()), (Boolean)value);
				return true;
			} else {
				EventDispatcher.sendStrings(eventName, key, StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""));
				return false;
			}
		} else {
			EventDispatcher.sendStrings(eventName, key, StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""));
			return false;
		}
	}

	public static boolean putValueIfValid(String eventName, int index, String key, Object value, Bundle dst, boolean special) {

		// The && stops at a false key check, so an empty key never reaches the type check or any
		// write, and an overlong key throws before them.
		return checkKeyLength(eventName, key, value, StringTable.resolve("")) && truncateLongValue(eventName, index, key, value, dst, special);
	}

	/**
	 * Returns false only for a null element. A longer element is replaced in the list by its first
	 * 50 characters, the markers and its length, for example "...1500" for 1500 characters, and
	 * still counts as valid. The list must support set.
	 */
	public static boolean truncateListElement(String eventName, String key, int index, String element, List<String> list) {

		if (element == null) {
			EventDispatcher.sendStrings(eventName, key, StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""));
			return false;
		} else {
			int size = element.length();
			if (size > 1024) {
				EventDispatcher.sendStrings(eventName, key, StringTable.resolve(""), StringTable.resolve(""), StringTable.resolve(""));
				list.set(index, element.substring(0, 50) + StringTable.resolve("") + StringTable.resolve("") + StringTable.resolve("") + size);
				return true;
			} else {
				return true;
			}
		}
	}

	public static boolean putIfValid(String eventName, String key, Object value, Bundle dst, Bundle src) {
		// Same short-circuit order as putValueIfValid, using the src path that supports string
		// lists.
		return checkKeyLength(eventName, key, value, StringTable.resolve("")) && truncateLongValue(eventName, key, value, dst, src);
	}

	/**
	 * A null or empty key is reported with the given message and returns false. A non-empty key up
	 * to 60 characters passes; at 61 or more the exception message carries the event name, key,
	 * the limit and the actual length.
	 */
	public static boolean checkKeyLength(String eventName, String key, Object value, String message) {

		if (!(TextUtils.isEmpty(key))) {
			int size = key.length();
			if (size > 60) {
				throw new InvalidParamException(eventName + StringTable.resolve("") + key + StringTable.resolve("") + "60" + StringTable.resolve("") + size);
			} else {
				return true;
			}
		} else {
			EventDispatcher.sendStrings(eventName, key, StringTable.resolve(""), StringTable.resolve(""), message);
			return false;
		}
	}

}
