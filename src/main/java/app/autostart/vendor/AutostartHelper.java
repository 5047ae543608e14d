/*
 * Tries to open a manufacturer-specific settings screen for the running app, choosing the launcher
 * in openAutostartSettings from Build.MANUFACTURER. Each vendor launcher builds an intent that
 * carries this app's package name as an extra. If starting it throws, the launcher falls back to
 * openAppDetailsFallback, which only logs its own failure. Manufacturers that match no case, or a
 * null manufacturer, go to openGenericAppSettings instead. The shared instance holds no fields, so
 * calls may come in any order.
 */
package app.autostart.vendor;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import kotlin.text.StringsKt;


import app.core.StringTable;

public final class AutostartHelper {
    /**
     * Stateless singleton; every method reads only Build fields and the Activity passed in.
     */
    public static final AutostartHelper instance = new AutostartHelper();

    // Dispatches on the device manufacturer; unknown vendors get the generic settings screen
    public final void openAutostartSettings(Activity activity) {
        Intrinsics.checkNotNull(activity,
                StringTable.resolve(""));
        String MANUFACTURER = Build.MANUFACTURER;
        if (MANUFACTURER != null) {
            // The hash only picks a case cheaply; the equals check inside each case guards against
            // collisions, so a different name with the same hash breaks out to the generic screen.
            switch (MANUFACTURER.hashCode()) {
                case 2427:
                    if (MANUFACTURER.equals(StringTable.resolve(""))) {
                        launchComponentSettingsWithFlags(activity);
                        return;
                    }
                    break;
                case 2432928:
                    if (MANUFACTURER.equals(StringTable.resolve(""))) {
                        launchComponentSettingsAlt(activity);
                        return;
                    }
                    break;
                case 2582855:
                    if (MANUFACTURER.equals(StringTable.resolve(""))) {
                        launchComponentSettings(activity);
                        return;
                    }
                    break;
                case 3620012:
                    if (MANUFACTURER.equals(StringTable.resolve(""))) {
                        launchModelSpecificSettings(activity);
                        return;
                    }
                    break;
                case 74224812:
                    if (MANUFACTURER.equals(StringTable.resolve(""))) {
                        launchActionCategorySettings(activity);
                        return;
                    }
                    break;
                case -1675632421:
                    if (MANUFACTURER.equals(StringTable.resolve(""))) {
                        launchLegacyComponentSettings(activity);
                        return;
                    }
                    break;
                case 2141820391:
                    if (MANUFACTURER.equals(StringTable.resolve(""))) {
                        launchApplicationInfoComponent(activity);
                        return;
                    }
                    break;
            }
        }
        openGenericAppSettings(activity);
    }

    public final void launchComponentSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            // Runs the target in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The target screen gets this app's package name under a key from StringTable.
            intent.putExtra(StringTable.resolve(""), activity.getPackageName());
            intent.setComponent(new ComponentName(StringTable.resolve(""), StringTable.resolve("")));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailsFallback(activity);
        }
    }

    /**
     * Built like launchComponentSettings and differs only in the component name pair.
     */
    public final void launchComponentSettingsAlt(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringTable.resolve(""), activity.getPackageName());
            intent.setComponent(new ComponentName(StringTable.resolve(""), StringTable.resolve("")));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailsFallback(activity);
        }
    }

    /**
     * Resolved by action and category rather than by a named component; if no activity matches,
     * startActivity throws and the fallback runs.
     */
    public final void launchActionCategorySettings(Activity activity) {
        try {
            Intent intent = new Intent(StringTable.resolve(""));
            intent.addCategory(StringTable.resolve(""));
            intent.putExtra(StringTable.resolve(""), activity.getPackageName());
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailsFallback(activity);
        }
    }

    public final void openAppDetailsFallback(Activity activity) {
        // Builds a URI from a scheme and the package name; a failure here is only logged, so the
        // caller gets no signal that nothing opened.
        Intent intent = new Intent(StringTable.resolve(""));
        intent.setData(Uri.fromParts(StringTable.resolve(""), activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void launchLegacyComponentSettings(Activity activity) {
        try {
            // Unlike most launchers here, this one sets an action and a component but no NEW_TASK
            // flag.
            Intent intent = new Intent(StringTable.resolve(""));
            intent.putExtra(StringTable.resolve(""), activity.getPackageName());
            intent.setComponent(new ComponentName(StringTable.resolve(""), StringTable.resolve("")));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailsFallback(activity);
        }
    }

    public final void launchApplicationInfoComponent(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Reads the package name from ApplicationInfo rather than from getPackageName().
            intent.putExtra(StringTable.resolve(""), activity.getApplicationInfo().packageName);
            intent.setComponent(new ComponentName(StringTable.resolve(""), StringTable.resolve("")));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailsFallback(activity);
        }
    }

    /**
     * Checks the model against three StringTable markers, all case-sensitive because ignoreCase is
     * false. A model with the first marker and without the second goes to the default screen.
     * Otherwise a model lacking the third marker gets the action-based screen, and one that has it
     * also gets the default screen. Example: a model with the first and second markers and without
     * the third takes the action-based branch.
     */
    public final void launchModelSpecificSettings(Activity activity) {
        String MODEL = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(MODEL,
                StringTable.resolve(""));
        Intent intent;
        // Models matching the first marker but not the second go straight to the default screen
        boolean useDefault = false;
        if (StringsKt.contains(MODEL, StringTable.resolve(""),
                false)) {
            String MODEL2 = Build.MODEL;
            Intrinsics.checkNotNullExpressionValue(MODEL2,
                    StringTable.resolve(""));
            useDefault = !StringsKt.contains(MODEL2, StringTable.resolve(""),
                    false);
        }
        if (!useDefault) {
            String MODEL3 = Build.MODEL;
            Intrinsics.checkNotNullExpressionValue(MODEL3,
                    StringTable.resolve(""));
            if (!StringsKt.contains(MODEL3, StringTable.resolve(""),
                    false)) {
                // This screen is named by both a class and an action.
                intent = new Intent();
                intent.setClassName(StringTable.resolve(""), StringTable.resolve(""));
                intent.setAction(StringTable.resolve(""));
                intent.putExtra(StringTable.resolve(""), activity.getPackageName());
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    openAppDetailsFallback(activity);
                }
                // Returning here keeps the default screen below from also being launched.
                return;
            }
        }
        // The default screen takes the package extra plus one fixed key and value pair.
        intent = new Intent();
        intent.setClassName(StringTable.resolve(""), StringTable.resolve(""));
        intent.putExtra(StringTable.resolve(""), activity.getPackageName());
        String extraKey = StringTable.resolve("");
        String extraValue = StringTable.resolve("");
        intent.putExtra(extraKey, extraValue);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailsFallback(activity);
        }
    }

    /**
     * The two branches cover every SDK level, since GINGERBREAD is 9 and FROYO is 8. Level 9 and
     * up gets an action with a package URI; level 8 and below gets a named class with the package
     * as an extra.
     */
    public final void openGenericAppSettings(Activity activity) {
        Intrinsics.checkNotNull(activity,
                StringTable.resolve(""));
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(StringTable.resolve(""));
            intent.setData(Uri.fromParts(StringTable.resolve(""), activity.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(StringTable.resolve(""));
            intent.setClassName(StringTable.resolve(""), StringTable.resolve(""));
            intent.putExtra(StringTable.resolve(""), activity.getPackageName());
        }
        // Unlike the vendor launchers, this start is not wrapped in try, so an exception goes to
        // the caller of openAutostartSettings.
        activity.startActivity(intent);
    }

    /**
     * This launcher alone sets an action, a component and the NEW_TASK flag together on one
     * intent.
     */
    public final void launchComponentSettingsWithFlags(Activity activity) {
        Intrinsics.checkNotNull(activity,
                StringTable.resolve(""));
        try {
            Intent intent = new Intent(StringTable.resolve(""));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringTable.resolve(""), activity.getPackageName());
            intent.setComponent(new ComponentName(StringTable.resolve(""), StringTable.resolve("")));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailsFallback(activity);
        }
    }
}
