package measure;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

import app.crop.R;
import app.crop.TitleBar;
import core.BaseActivity;

/**
 * Hanging-picture helper: the phone stands on the frame's top edge; a line across the screen stays level with the
 * ground (from the accelerometer) and the text gives how far the frame leans.
 */
public class GuaHuaActivity extends BaseActivity implements SensorEventListener {
    public SensorManager sensorManager;
    public TitleBar titleBar;
    public TextView angleText;
    public View levelLine;
    public float angle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_measure_tool;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.toolTitleBar);
        titleBar.titleText.setText(R.string.tools_guahua_title);
        angleText = findViewById(R.id.toolValue);
        FrameLayout area = findViewById(R.id.toolArea);
        levelLine = new View(this);
        levelLine.setBackgroundColor(getResources().getColor(R.color.tools_accent));
        int thickness = (int) (3 * getResources().getDisplayMetrics().density);
        area.addView(levelLine, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, thickness, Gravity.CENTER));
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    public void setListeners() {
        titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Upright the reading is (0, g): its angle from the screen's y axis is how far the phone turned, the other way.
        angle = (float) Math.toDegrees(Math.atan2(event.values[0], event.values[1]));
        levelLine.setRotation(angle);
        angleText.setText(String.format(Locale.CHINA, getString(R.string.tools_angle_format), Math.abs(angle)));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
