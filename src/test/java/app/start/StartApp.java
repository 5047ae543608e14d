package app.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * The README's start command: starts the app in Robolectric from the manifest's launcher through its own Application,
 * follows the screens it opens, prints each screen's view tree and writes a screenshot of it under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandInServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        Intent intent = launch.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
        File out = new File("target/start");
        out.mkdirs();
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            ShadowLooper.idleMainLooper();
            Activity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            System.out.println("== screen " + screen + ": " + type.getName());
            print(root, "  ");
            for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (!shown.isShowing()) continue;
                View dialog = shown.getWindow().getDecorView();
                System.out.println("  dialog:");
                print(dialog, "    ");
                shoot(dialog, new File(out, screen + "-dialog.png"));
                View agree = dialog.findViewById(app.crop.R.id.agreeButton);
                if (agree != null) {
                    System.out.println("  (agree)");
                    agree.performClick();
                }
            }
            shoot(root, new File(out, screen + "-" + type.getSimpleName() + ".png"));
            ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    private static void shoot(View view, File file) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 480, height = view.getHeight() > 0 ? view.getHeight() : 800;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  screenshot: " + file);
    }
}
