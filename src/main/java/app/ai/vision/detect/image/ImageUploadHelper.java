/*
 * Saves a bitmap as a JPEG in the app's files directory on one background thread, then uploads
 * that file with the app id, version code, a file signature, the caller's code and device info.
 * The JSON reply is turned into a list of rectangles wrapped as AiResult. Every AiCallback call is
 * posted to the main thread: onStart first, then onResult with the list, or with null when the
 * reply is missing or lacks the expected array.
 */
package app.ai.vision.detect.image;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowExecutors;
import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.stepcount.home.data.AiResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.camera.result.ImageHolder;
import app.core.net.model.util.DeviceInfo;
import app.ai.info.sign.FileSigner;
import app.core.StringTable;
import app.callback.AiCallback;
import app.network.UploadService;
import app.config.core.AppContext;

public class ImageUploadHelper {
    /**
     * Bound to the main looper, so every callback call runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A pool of one thread runs queued saveAsync tasks one after another, in the order they were
     * submitted.
     */
    private ExecutorService executor = ShadowExecutors.newOptimizedFixedThreadPool(1, StringTable.resolve(""));

    public void saveAsync(Bitmap bitmap, int code, final AiCallback callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
                // Without a photo in ImageHolder the task ends here, after onStart was already
                // posted, so the callback never gets onResult.
                if (ImageHolder.instance.getPhoto() == null) {
                    return;
                }
                // Each call builds the same path, so each upload's file overwrites the one before
                // it.
                String filePath = AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + StringTable.resolve("");
                File file = saveBitmap(bitmap, filePath);
                final ArrayList<AiResult> list = new ArrayList<>();
                // The function passed last receives the server's reply, and its result is ignored,
                // so it returns null.
                UploadService.instance.upload(file, PasteManager.INSTANCE.getApplicationId(), PasteManager.INSTANCE.getVersionCode(), FileSigner.getSign(file), code, DeviceInfo.buildInfo(), new Function1<JSONObject, Unit>() {
                    @Override
                    public Unit invoke(JSONObject jsonObject) {
                        // Both a null reply and a reply without the array end in onResult(null)
                        // rather than an empty list.
                        if (jsonObject == null || jsonObject.optJSONArray(StringTable.resolve("")) == null) {
                            handler.post(new Runnable() {//let ui thread update ui
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onResult(null);
                                    }
                                }
                            });
                        } else {
                            JSONArray jsonArray = jsonObject.optJSONArray(StringTable.resolve(""));
                            int size = jsonArray.length();
                            for (int i = 0; i < size; i++) {
                                // Each element should hold four integers in RectF.set order (left,
                                // top, right, bottom); for example [10,20,110,220] gives a 100 by
                                // 200 rectangle.
                                JSONArray objectResult = jsonArray.optJSONArray(i);
                                RectF rf = new RectF();
                                try {
                                    rf.set(objectResult.getInt(0),objectResult.getInt(1),objectResult.getInt(2),objectResult.getInt(3));
                                } catch (JSONException e) {
                                    // When a number can't be read, the rectangle keeps the values
                                    // it held before the failing set call, (0,0,0,0) for a new
                                    // RectF, and is still added to the list.
                                    e.printStackTrace();
                                }
                                AiResult result = new AiResult(rf);
                                list.add(result);
                            }
                            // Posted only after the loop, so the UI thread receives the fully
                            // built list.
                            handler.post(new Runnable() {//let ui thread update ui
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onResult(list);
                                    }
                                }
                            });
                        }
                        return null;
                    }
                });
            }
        });
    }


    /**
     * Creates missing parent directories and the file, then writes the bitmap as JPEG. On
     * IOException it logs the message and still returns the File, which may then hold no data or
     * only part of it.
     */
    public static File saveBitmap(Bitmap bitmap, String filePath) {
        File file = null;
        FileOutputStream out;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting the compress call accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e(StringTable.resolve(""), StringTable.resolve("")  + e.getMessage());
        }
        Log.i(StringTable.resolve(""), StringTable.resolve("") + file.getAbsolutePath());
        return file;
    }
}
