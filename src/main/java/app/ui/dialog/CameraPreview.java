/*
 * A SurfaceView that shows the live preview of the Camera given at construction. It registers
 * itself as its holder's callback, so the system drives it. When the surface is created it
 * attaches the camera and starts the preview. On each size or format change it stops the preview,
 * logs the new width and height, then reattaches and restarts it. A failure at any step is printed
 * and otherwise ignored, leaving the view up without a preview.
 */
package app.ui.dialog;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.core.StringTable;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public Camera camera = null;
    public SurfaceHolder holder = null;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        this.holder = getHolder();
        this.holder.addCallback(this);
        // SURFACE_TYPE_PUSH_BUFFERS is the type older Android versions required for camera preview
        // surfaces; newer versions set the type themselves and ignore this call.
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            this.camera.setPreviewDisplay(this.holder);
            this.camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // The preview is stopped before setPreviewDisplay is called again for the changed surface,
        // then restarted with the new size.
        if (this.holder.getSurface() != null) {
            try {
                this.camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i(StringTable.resolve("HEcg"), StringTable.resolve("g57/19qq") + width);
            Log.i(StringTable.resolve("HEcg"), StringTable.resolve("j5va19qq") + height);
            try {
                this.camera.setPreviewDisplay(this.holder);
                this.camera.startPreview();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * The camera is neither stopped nor released here, so whoever owns it must do that when the
     * surface goes away.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
