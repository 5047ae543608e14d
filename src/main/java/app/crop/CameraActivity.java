/*
 * Hosts a camera screen. The nested launcher packs a camera configuration and a path into an
 * Intent and starts this activity. onCreate reads them back, builds a camera fragment from them
 * and places it in the fragment container, finishing at once when no configuration arrives. The
 * created fragment is kept in a field so that activity results delivered here reach it.
 */
package app.crop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.stepcount.home.camera.CameraFragment;

import java.io.Serializable;
import java.util.LinkedHashMap;

import app.home.support.IdValues;
import app.home.support.LayoutValues;
import app.core.StringTable;
import androidx.appcompat.app.AppCompatActivity;

public final class CameraActivity extends AppCompatActivity {
    public static final String EXTRA_CONFIG = StringTable.resolve("");
    public static final String EXTRA_PATH = StringTable.resolve("");
    /**
     * Shared stateless launcher, so callers can start the screen without building the Intent
     * themselves.
     */
    public static final CameraLauncher launcher = new CameraLauncher();
    public Fragment cameraFragment;

    public CameraActivity() {
        new LinkedHashMap<>();
    }

    public static final class CameraLauncher {
        public CameraLauncher() {
        }

        /**
         * Builds an explicit Intent for this activity, with the config stored as a Serializable
         * extra and the path as a string extra, and starts it from the given context.
         */
        public final void start(Context context, CameraConfig cameraConfig, String path) {
            Intent intent = new Intent(context, CameraActivity.class);
            intent.putExtra(StringTable.resolve(""), cameraConfig);
            intent.putExtra(StringTable.resolve(""), path);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        CameraConfig cameraConfig;
        String path;
        super.onCreate(bundle);
        setContentView(LayoutValues.activityCamera);
        Serializable serializableExtra = getIntent().getSerializableExtra(EXTRA_CONFIG);
        // A missing extra or one of another type both leave the config null, which ends in
        // finish() below.
        if (serializableExtra instanceof CameraConfig) {
            cameraConfig = (CameraConfig) serializableExtra;
        } else {
            cameraConfig = null;
        }
        String stringExtra = getIntent().getStringExtra(EXTRA_PATH);
        // A missing path falls back to a default string from the table, so the fragment never gets
        // a null path.
        if (stringExtra == null) {
            path = StringTable.resolve("");
        } else {
            path = stringExtra;
        }
        if (cameraConfig != null) {
            Fragment fragment = CameraFragment.Companion.newInstance(cameraConfig, path);
            // Stored before the transaction so onActivityResult can forward results to the same
            // fragment.
            this.cameraFragment = fragment;
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().replace(IdValues.fragmentContainer, fragment).commit();
                return;
            }
            return;
        }
        finish();
    }

    /**
     * Every result goes to the hosted fragment; if none was created, it is dropped after the super
     * call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Fragment fragment = this.cameraFragment;
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
