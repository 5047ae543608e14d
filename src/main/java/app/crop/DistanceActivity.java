/*
 * Measures distance and height from the phone's tilt. A camera preview fills cameraView as a
 * viewfinder, and the orientation sensor keeps pitchAngle current and refreshes the angle label.
 * The measure button runs a two-step cycle held in measureState. The first press turns the stored
 * eye height and the current pitch into a ground distance. The second press turns that distance
 * and the new pitch into a height, packs the results into a Bundle and opens DistanceDataActivity.
 * The camera and the sensor listener are taken in onResume and released in onPause, and the eye
 * height is kept in preferences and edited through NumberInputDialog.
 */
package app.crop;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;
import app.home.support.IdValues;
import app.home.support.LayoutValues;
import app.ui.dialog.CameraPreview;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.NumberInputDialog;
import app.ui.dialog.PrefUtil;
import app.core.StringTable;

/**
 * 测距页面
 */
public class DistanceActivity extends AppCompatActivity implements SensorEventListener {

    // 眼睛高度
    public static int     eyeHeight  = 150;
    /**
     * Held only between onResume and onPause; onPause releases it and sets it to null so
     * initCamera opens a fresh one on the next resume.
     */
    public Camera        mCamera    = null;
    public Sensor        aSensor    = null;
    public String        angleText;
    public String        distanceText;
    public String        heightText = StringTable.resolve("");
    public String        pitchText;
    public String        bottomText = StringTable.resolve("");
    /**
     * Absolute pitch in degrees, rewritten on every sensor event; each button press reads whatever
     * value is current at that moment.
     */
    public float         pitchAngle;
    public float                          distance;
    /**
     * Counts sensor events so the angle label is redrawn only on every fifth one.
     */
    public int                            flag;
    public static TextView                height_num;
    public SensorManager mSensorManager = null;
    public TextView                       angleNum;
    public TextView                       distanceNum;
    public ActionButton                   distanceBtn;
    public FrameLayout                    cameraView;
    public TextView                       textStatus;
    public TextView                       helpButton;
    public ImageView                      back;
    public String                         angle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before loadSnum, which writes to height_num, and loadSnum must run
        // before the first onResume, which registers with the mSensorManager that loadSnum
        // creates.
        setContentView(LayoutValues.activityDistance);

        // 得到相机权限
        getPermission();
        // 获取控件
        initView();
        // 读取眼睛高度并初始化传感器
        loadSnum();
        // 开始监听事件
        initEvent();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 释放摄像头
        if (mCamera != null) {
            // Releasing here frees the device camera while the page is hidden, and nulling the
            // field makes initCamera reopen it on resume; the sensor listener is also unregistered
            // so no events arrive while paused.
            mCamera.release();
            mCamera = null;
        }
        // 注销传感器监听
        mSensorManager.unregisterListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the eye height in case it changed while the page was away. The preview container
        // is emptied next because initCamera adds a new CameraPreview on every resume, and without
        // this the previews would stack.
        refreshEyeHeight();
        // 清空preview（摄像头预览）控件
        cameraView.removeAllViews();

        // 检查是否有摄像头权限，有就打开摄像头
        if (ContextCompat.checkSelfPermission(this,
                StringTable.resolve("")) == PackageManager.PERMISSION_GRANTED) {
            // The camera opens only when the permission check passes, so a denied request leaves
            // the preview empty until a later resume after permission is granted.
            initCamera();
        }
        // SENSOR_DELAY_UI gives an event rate suited to screen updates; onPause undoes the
        // registration.
        mSensorManager.registerListener(this, aSensor,
                SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 传感器精度变化时不做处理
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 传感器数值变化时更新俯仰角，每5次刷新一次角度显示
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor values[1] is pitch in degrees; the sign is dropped so tilting
        // either way gives a positive angle, e.g. -60 becomes 60.
        pitchAngle = Math.abs(event.values[1]);// 俯仰角

        // Updates angleText and the label on events 0, 5, 10 and so on, which limits text redraws
        // while the phone moves.
        if (flag % 5 == 0) {
            angleText = String.format(Locale.CHINA, StringTable.resolve(""),
                    pitchAngle);
            angleNum.setText(StringTable.resolve("")
                    + String.format(Locale.CHINA, StringTable.resolve(""),
                    pitchAngle));
        }
        flag++;
    }

    public int measureState;

    //测量状态
    public final void measureText() {
        // State 0 waits for the distance step and state 1 for the height step; any other value
        // leaves the status text unchanged.
        switch (measureState) {
            case 0:
                textStatus.setText(StringTable.resolve(""));
                break;
            case 1:
                textStatus.setText(StringTable.resolve(""));
                break;
        }
    }


    // 摄像头获取方式
    public final Camera getCameraInstance() {
        Camera camera = null;
        try {
            // Camera.open with no argument opens the first back-facing camera; if it fails, null
            // is returned and the caller gets no camera.
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
            // Camera is not available (in use or does not exist)
            return null;
        }
        // Orientation and focus setup sit in their own try, so a device that rejects a setting
        // still returns the open camera.
        try {
            // 配置相机显示的方向，否则视频会旋转90度
            camera.setDisplayOrientation(90);
            Camera.Parameters params = camera.getParameters();
            params.setFocusMode(StringTable.resolve(""));
            camera.setParameters(params);
        } catch (Exception e) {
        }
        return camera;

    }

    /**
     * 打开摄像头并添加预览
     */
    public final void initCamera() {
        // 获取摄像头
        if (mCamera == null) {
            // Reuses a camera that is already open instead of opening a second one.
            mCamera = getCameraInstance();
        }
        //自定义摄像机预览
        CameraPreview mPreview = new CameraPreview(this, mCamera);

        // 将Precview添加进布局中
        cameraView.addView(mPreview);
    }

    /**
     * 获取布局里的控件
     */
    public void initView() {
        // The casts assume each id is bound to the matching widget type in the activity layout.
        height_num = (TextView) findViewById(IdValues.heightNum);
        distanceNum = (TextView) findViewById(IdValues.distanceNum);
        angleNum = (TextView) findViewById(IdValues.angleNum);
        distanceBtn = (ActionButton) findViewById(IdValues.measureBtn);
        cameraView = (FrameLayout) findViewById(IdValues.cameraView);
        textStatus = (TextView) findViewById(IdValues.textStatus);

        height_num = findViewById(IdValues.heightNum);
        helpButton = findViewById(IdValues.helpBtn);
        back = findViewById(IdValues.backBtn);
    }

    /**
     * 监听事件 测量方法实现监听，获取修改高程的监听
     */
    public void initEvent() {
        // Each press advances the two-step cycle. Case 0 measures distance; case 1 measures
        // height, opens the result page and returns to state 0.
        distanceBtn.setOnClickListener(v -> {
            switch (measureState) {
                case 0:
                    measureState = 1;
                    measureText();
                    // 计算距离
                    distance = (float) (eyeHeight * Math.tan(pitchAngle
                            * Math.PI / 180));
                    // distance is eyeHeight times the tangent of the pitch in radians. With
                    // eyeHeight 150 and pitch 45 degrees, the tangent is 1, so distance is 150,
                    // shown as 1.5 after dividing by 100. The absolute value covers pitches above
                    // 90 degrees, where the tangent turns negative.
                    if (distance < 0) {
                        distance = -distance;
                    }
                    distanceText = StringTable.resolve("")
                            + String.format(Locale.CHINA, StringTable.resolve(""),
                            distance / 100)
                            + StringTable.resolve("");
                    distanceNum.setText(distanceText);
                    // Keeps the first step's angle for the result page before angleText moves on
                    // with the sensor.
                    angle = angleText;
                    // heightText carries the first step's distance to the result page, divided by
                    // 100 like the on-screen value.
                    heightText = String.format(Locale.CHINA, StringTable
                            .resolve(""), distance / 100)
                            + StringTable.resolve("");
                    break;
                case 1:
                    measureState = 0;
                    measureText();
                    // 计算距离物体底部的距离
                    float distance2 = (float) (distance * Math.tan((pitchAngle - 90)
                            * Math.PI / 180));
                    // distance2 is distance times tan(pitch minus 90 degrees), made positive, plus
                    // eyeHeight. With distance 150 and pitch 60, tan(-30 degrees) is about -0.577,
                    // which gives 86.6; adding 150 gives 236.6, passed to the format as 2.366.
                    if (distance2 < 0) {
                        distance2 = -distance2;
                    }
                    distance2 = distance2 + eyeHeight;
                    bottomText = String.format(Locale.CHINA,
                            StringTable.resolve(""), distance2 / 100)
                            + StringTable.resolve("");
                    // Appends the second result to the first so the label shows both.
                    distanceText += StringTable.resolve("") +
                            String.format(Locale.CHINA, StringTable.resolve(""),
                                    distance2 / 100) + StringTable.resolve("");
                    distanceNum.setText(distanceText);
                    pitchText = angleText;
                    // The eye height, the second result, the second-step angle, the first-step
                    // angle and the first-step distance all travel as strings inside one Bundle
                    // extra.
                    Bundle bundle = new Bundle();
                    bundle.putString(StringTable.resolve(""), eyeHeight + "");
                    bundle.putString(StringTable.resolve(""), bottomText);
                    bundle.putString(StringTable.resolve(""), pitchText);
                    bundle.putString(StringTable.resolve(""), angle);
                    bundle.putString(StringTable.resolve(""), heightText);

                    Intent intent = new Intent(DistanceActivity.this,
                            DistanceDataActivity.class);
                    intent.putExtra(StringTable.resolve(""), bundle);
                    startActivity(intent);
                    break;
            }
        });
        // 显示当前测量状态
        measureText();
        // 设置摄像机高度刷新
        height_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NumberInputDialog(DistanceActivity.this) {
                    @Override
                    public void onSaved() {
                        // Rereads the stored value after the dialog saves, so the label and the
                        // next calculation use the new eye height.
                        refreshEyeHeight();
                    }
                }.show();
            }
        });
        // 帮助
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(DistanceActivity.this).show();
            }
        });
        // 返回上一页面
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 动态获取摄像机权限
     */
    public final void getPermission() {
        String[] str = new String[]{
                StringTable.resolve(""),
                StringTable.resolve(""),
                StringTable.resolve("")};
        // 进行权限动态申请
        int re = ContextCompat.checkSelfPermission(this,
                StringTable.resolve(""));
        // Only one permission is checked, but all three in str are requested together with request
        // code 5; onResume opens the camera only once the check passes.
        if (re == PackageManager.PERMISSION_DENIED) {
            // 弹出dialog并且进行申请
            ActivityCompat.requestPermissions(this, str, 5);
        }
    }



    /**
     * 读取保存的眼睛高度并初始化传感器
     */
    public void loadSnum() {
        // 读取并且初始化
        // 上次保存的数值
        eyeHeight = (int) PrefUtil.get(this,
                StringTable.resolve(""), 150);
        // The saved eye height defaults to 150 when none is stored, and the label shows it with a
        // suffix.
        height_num.setText(eyeHeight + StringTable.resolve(""));
        // 传感器管理器的获取方式
        mSensorManager = (SensorManager) getSystemService(
                StringTable.resolve(""));
        // 获取传感器类型（此处为方向传感器）
        aSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // 读取标记，为真时置为假
        boolean state = (boolean) PrefUtil.get(this,
                StringTable.resolve(""), true);
        // The stored flag defaults to true and is set to false once it has been read as true, so
        // later loads read false.
        if (state) {
            PrefUtil.put(this, StringTable.resolve(""), false);
        }
    }

    /**
     * 刷新摄像机高度
     */
    public void refreshEyeHeight() {
        // 读取并且初始化eyeHeight
        eyeHeight = (int) PrefUtil.get(this,
                StringTable.resolve(""), 150);
        // Same read as in loadSnum; called from onResume and after the height dialog saves.
        height_num.setText(eyeHeight + StringTable.resolve(""));
    }


}
