package measure;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import app.crop.R;
import app.crop.TitleBar;
import core.BaseActivity;

/** Spirit level: the accelerometer gives the tilt about both axes; the bubble moves to the higher side. */
public class SpiritActivity extends BaseActivity implements SensorEventListener {
    public SensorManager sensorManager;
    public TitleBar titleBar;
    public TextView angleText;
    public FrameLayout levelArea;
    public ImageView bubble;
    public float angleX;
    public float angleY;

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
        titleBar.titleText.setText(R.string.tools_spirit_title);
        angleText = findViewById(R.id.toolValue);
        levelArea = findViewById(R.id.toolArea);
        bubble = new ImageView(this);
        bubble.setImageResource(R.drawable.tools_bubble);
        levelArea.addView(bubble, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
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
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        angleX = (float) Math.toDegrees(Math.atan2(x, z));
        angleY = (float) Math.toDegrees(Math.atan2(y, z));
        angleText.setText(String.format(Locale.CHINA, getString(R.string.tools_xy_format), angleX, angleY));
        // The reading points up: the bubble goes toward it, at most to the edge of the area.
        float radius = Math.min(levelArea.getWidth(), levelArea.getHeight()) / 2f;
        bubble.setTranslationX(Math.max(-1f, Math.min(1f, x / SensorManager.GRAVITY_EARTH)) * radius);
        bubble.setTranslationY(-Math.max(-1f, Math.min(1f, y / SensorManager.GRAVITY_EARTH)) * radius);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
