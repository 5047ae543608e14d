/*
 * Writes a JSON description of the device's default display into the crash store when a crash is
 * collected. `collect` looks up the window manager, takes its default display and passes it to
 * `toJson`, which runs a fixed series of static `put*` helpers, each adding one property under a
 * key read from `StringTable`. Most helpers only write on API levels where the matching `Display`
 * call exists, so older devices give objects with fewer keys. `putFlags` is the only non-static
 * step: it fills the shared `flagNames` map by reflection and must run before `flagsToString`,
 * which reads that map.
 */
package app.crash.collect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.core.StringTable;
import org.zalronor.crash.BaseCollector;
import org.zalronor.crash.HeraStore;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayInfoCollector extends BaseCollector {

    static {
        StringTable.resolve("");
    }

    public Context context;
    /**
     * Keeps the context so that `collect` can later look up the window manager service through it.
     */
    public DisplayInfoCollector(Context context) {
        this.context = context;
    }

    // Display flag values mapped to the names of their constants
    public final SparseArray<String> flagNames = new SparseArray<>();

    /**
     * Writes the display name only on API 17 and above; on older devices the key is simply absent
     * from the object.
     */
    public static void putName(@NonNull final Display display,
                                final JSONObject baseObject) throws JSONException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            baseObject.put(StringTable.resolve(""),display.getName());
        }
    }

    @NonNull
    public static String rotationName(final int rotation) {
        final String value;
        switch (rotation) {
            case Surface.ROTATION_0:
                value = StringTable.resolve("");
                break;
            case Surface.ROTATION_90:
                value = StringTable.resolve("");
                break;
            case Surface.ROTATION_180:
                value = StringTable.resolve("");
                break;
            case Surface.ROTATION_270:
                value = StringTable.resolve("");
                break;
            default:
                value = String.valueOf(rotation);
                break;
        }

        return value;
    }

    /**
     * Writes `isValid` only on API 17 and above, as a JSON boolean.
     */
    public static void putValid(@NonNull final Display display,
                                 final JSONObject baseObject) throws JSONException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            baseObject.put(StringTable.resolve(""), display.isValid());
        }
    }

    /**
     * `getCurrentSizeRange` fills the smallest and the largest size into the two points; each is
     * stored as an [x, y] array inside one nested object. Nothing is written below API 16.
     */
    public static void putCurrentSizeRange(@NonNull final Display display,
                                            @NonNull final JSONObject baseObject) throws JSONException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final Point point1 = new Point();
            final Point point2 = new Point();
            display.getCurrentSizeRange(point1, point2);
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringTable.resolve(""), new JSONArray(Arrays.asList(point1.x, point1.y)));
            jsonObject.put(StringTable.resolve(""), new JSONArray(Arrays.asList(point2.x, point2.y)));
            baseObject.put(StringTable.resolve(""), jsonObject);
        }
    }

    /**
     * Writes the size from `getRealSize` as an [x, y] array, only on API 17 and above.
     */
    public static void putRealSize(@NonNull final Display display,
                                    final JSONObject baseObject) throws JSONException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final Point point = new Point();
            display.getRealSize(point);
            baseObject.put(StringTable.resolve(""), new JSONArray(Arrays.asList(point.x, point.y)));
        }
    }

    /**
     * Stores the readable rotation from `rotationName`; `toJson` adds the raw integer under a
     * separate key.
     */
    public static void putRotation(@NonNull final Display display,
                                    final JSONObject baseObject) throws JSONException {
        baseObject.put(StringTable.resolve(""), rotationName(display.getRotation()));
    }

    /**
     * Writes the size from `getSize` as an [x, y] array, only on API 13 and above.
     */
    public static void putSize(@NonNull final Display display,
                                final JSONObject baseObject) throws JSONException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            final Point point = new Point();
            display.getSize(point);
            baseObject.put(StringTable.resolve(""), new JSONArray(Arrays.asList(point.x, point.y)));
        }
    }

    /**
     * Runs on every API level. It shares `putMetricsFields` with `putRealMetrics`, so both nested
     * objects carry the same set of keys.
     */
    public static void putMetrics(@NonNull final Display display,
                                   final JSONObject baseObject) throws JSONException {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        JSONObject json = new JSONObject();
        putMetricsFields(displayMetrics, json);
        baseObject.put(StringTable.resolve(""),json);
    }

    /**
     * The array order is top, left, width, height; width and height are computed by `Rect` from
     * its edges.
     */
    public static void putRectSize(@NonNull final Display display,
                                    final JSONObject baseObject) throws JSONException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            final Rect rect = new Rect();
            display.getRectSize(rect);
            baseObject.put(StringTable.resolve(""), new JSONArray(
                    Arrays.asList(rect.top, rect.left, rect.width(), rect.height())
            ));
        }
    }

    /**
     * `scaledDensity` is concatenated onto a `StringTable` string and so is stored as a string;
     * the other six fields stay numeric. `put` returns the same object, which allows the chained
     * calls.
     */
    public static void putMetricsFields(@NonNull final DisplayMetrics displayMetrics,
                                         final JSONObject baseObject) throws JSONException {
        baseObject
                .put(StringTable.resolve(""), displayMetrics.density)
                .put(StringTable.resolve(""), displayMetrics.densityDpi)
                .put(StringTable.resolve(""), StringTable.resolve("")+displayMetrics.scaledDensity)

                .put(StringTable.resolve(""), displayMetrics.widthPixels)
                .put(StringTable.resolve(""), displayMetrics.heightPixels)

                .put(StringTable.resolve(""), displayMetrics.xdpi)
                .put(StringTable.resolve(""), displayMetrics.ydpi);
    }

    public static void putRealMetrics(@NonNull final Display display,final JSONObject baseObject) throws JSONException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            JSONObject json = new JSONObject();
            putMetricsFields(displayMetrics, json);
            baseObject.put(StringTable.resolve(""),json);
        }
    }

    /**
     * For each known flag value, ANDs it with `flags` and appends that flag's name when the result
     * is positive, joining names with '+'. For example, with known flags 1 and 2 and flags = 3,
     * both names are joined as "A+B". With an empty `flagNames` the result is "".
     */
    @NonNull
    public final String flagsToString(final int flags) {
        final StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0, size = flagNames.size(); i < size; i++) {
            final int flag = flagNames.keyAt(i) & flags;
            if (flag > 0) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append('+');
                }
                stringBuilder.append(flagNames.get(flag));
            }
        }
        return stringBuilder.toString();
    }

    @Nullable
    public final String toJson(@NonNull final Display display) {
        @SuppressWarnings("deprecation")
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        // noinspection deprecation
        display.getMetrics(displayMetrics);

        JSONObject baseObject = new JSONObject();
        try {
            putCurrentSizeRange(display, baseObject);
            putFlags(display, baseObject);
            putMetrics(display, baseObject);
            putRealMetrics(display, baseObject);
            putName(display, baseObject);
            putRealSize(display, baseObject);
            putRectSize(display, baseObject);
            putSize(display, baseObject);
            putRotation(display, baseObject);
            putValid(display, baseObject);
            // The raw rotation integer is stored alongside the named one from `putRotation`,
            // together with the refresh rate.
            baseObject.put(StringTable.resolve(""), display.getRotation())
                    .put(StringTable.resolve(""), display.getRefreshRate());
            // These deprecated getters are called on every API level, so these three keys are
            // always present.
            baseObject.put(StringTable.resolve(""), display.getHeight())
                    .put(StringTable.resolve(""), display.getWidth())
                    .put(StringTable.resolve(""), display.getPixelFormat());
        } catch (JSONException e) {
            return null;
        }
        return baseObject.toString();
    }

    // Collects the Display constants by reflection, then writes the set flags by name
    public final void putFlags(@NonNull final Display display, @NonNull final JSONObject baseObject) throws JSONException {
        // Below API 17 the whole step is skipped: `flagNames` stays as it was and no flags key is
        // written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final int flags = display.getFlags();
            final Field[] fields = display.getClass().getFields();
            String name;
            for (final Field field : fields) {
                name = field.getName();
                // Only public fields whose name starts with the `StringTable` prefix are kept.
                // `getInt(null)` reads a static value. A field that throws
                // `IllegalAccessException` is skipped. Repeated calls put the same keys again, so
                // entries are overwritten rather than duplicated.
                if (name.startsWith(StringTable.resolve(""))) {
                    try {
                        flagNames.put(field.getInt(null), field.getName());
                    } catch (IllegalAccessException ignore) {
                    }
                }
            }
            baseObject.put(StringTable.resolve(""),flagsToString(flags));
        }
    }

    @Override
    public void collect(HeraStore store, Thread thread, Throwable throwable) {
        // The service name comes from `StringTable`, which is why the lint check on the constant
        // is suppressed.
        @SuppressLint("WrongConstant") final WindowManager wm = (WindowManager)context.getSystemService(StringTable.resolve(""));
        String json = toJson(wm.getDefaultDisplay());
        // Stored as a file entry in the memory store; a null from `toJson` is passed through
        // unchanged.
        store.getMemoryStore().putFile(StringTable.resolve(""), json);
    }
}
