package app.camera.result;

import android.content.Context;

import com.weldeza.bridge.home.CameraConfig;

import app.sdk.mine.base.AppModule;
import app.core.StringTable;

/**
 * Function launcher.
 */
public interface CameraLauncher extends AppModule {

    /**
     * Is the camera available?.
     *
     * @return Whether the camera function is available
     */
    boolean isAvailable();

    /**
     * Release the associated resource
     */
    void release();

    /**
     * Obtain the home class.
     *
     * @return class
     */
    Class<?> getHomeActivity();

    /**
     * Obtain the camera class.
     *
     * @return Class
     */
    Class<?> getCameraActivity();

    /**
     * Get album class.
     *
     * @return Class
     */
    Class<?> getAlbumActivity();

    /**
     * Gets the preview class.
     *
     * @return Class
     */
    Class<?> getPreviewActivity();

    /**
     * Get result class.
     *
     * @return Class
     */
    Class<?> getResultActivity();

    /**
     * Launches with the given config.
     *
     * @param context context
     * @param cameraConfig Camera config
     * @param path path
     */
    void launch(Context context, CameraConfig cameraConfig,  String path);

    default void launch(Context context, CameraConfig cameraConfig) {
        LaunchDefaults.launch(this, context, cameraConfig, null, 4, null);
    }

    /**
     * Default preset
     */
    final class LaunchDefaults {
        /**
         * Calls launch, using a default path when bit 4 of the mask is set.
         */
        public static void launch(CameraLauncher cameraLauncher, Context context, CameraConfig cameraConfig, String path, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException(StringTable.decode(""));
            }
            cameraLauncher.launch(context, cameraConfig, (mask & 4) != 0 ? StringTable.decode("") : path);
        }
    }
}
