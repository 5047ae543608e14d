/*
 * Implements CameraLauncher by registering itself with ServiceLocator, mapping each screen role to
 * an activity class, and starting the camera flow. Availability and release both go through the
 * shared SettingsHolder.settings object. Before starting anything, launch reads AgreementState
 * through ServiceLocator to choose between the camera and a fallback screen.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;

import com.weldeza.bridge.home.CameraConfig;

import app.crop.CameraActivity;
import app.crop.MainActivity;
import app.crop.PhotoResultActivity;
import app.crop.ResultActivity;
import app.crop.SignPosterActivity;
import app.crop.WordResultActivity;

import app.home.support.SettingsHolder;
import app.core.StringTable;
import app.camera.result.CameraLauncher;
import app.sdk.mine.observer.AgreementState;
import app.common.module.service.ServiceLocator;

public final class CameraModule implements CameraLauncher {

    @Override
    public void init(Context context) {
        // The registry key is the interface's fully qualified name, not this class's name.
        ServiceLocator.register(CameraLauncher.class.getName(), this);
    }

    @Override
    public void release() {
        SettingsHolder.settings.reset();
    }

    @Override
    public boolean isAvailable() {
        return SettingsHolder.settings.isEnabled();
    }

    @Override
    public Class<?> getPreviewActivity() {
        return SignPosterActivity.class;
    }

    @Override
    public Class<?> getResultActivity() {
        return WordResultActivity.class;
    }

    @Override
    public Class<?> getCameraActivity() {
        return ResultActivity.class;
    }

    @Override
    public Class<?> getHomeActivity() {
        return MainActivity.class;
    }

    @Override
    public void launch(Context context, CameraConfig config, String moduleId) {
        boolean enabled = ServiceLocator.get(AgreementState.class).isEnabled();
        boolean blocked = ServiceLocator.get(AgreementState.class).isLegacy();
        Class<?> target = ServiceLocator.get(AgreementState.class).getTargetClass();
        // Only when both flags are false does the user go to AgreementState's target class. For
        // example, enabled=false with legacy=false opens the target, while legacy=true skips the
        // fallback whatever enabled is.
        if (!blocked && !enabled) {
            Intent fallback = new Intent(context, target);
            context.startActivity(fallback);
            return;
        }
        Intent intent = new Intent(context, CameraActivity.class);
        // The config travels as an extra under a key from StringTable, so any reader of this
        // intent needs that same key.
        intent.putExtra(StringTable.resolve(""), config);
        context.startActivity(intent);
    }

    @Override
    public Class<?> getAlbumActivity() {
        return PhotoResultActivity.class;
    }
}
