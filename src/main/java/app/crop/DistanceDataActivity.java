/*
 * Shows the results of one measurement sent by DistanceActivity. onCreate inflates the layout,
 * looks up the text views and wires both the bottom button and the back button to close the page.
 * It then takes a Bundle from the intent extra and copies five strings from it into fields, which
 * refreshPage writes to the views. Nothing is recomputed here; every value arrives as preformatted
 * text.
 */
package app.crop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import androidx.appcompat.app.AppCompatActivity;
import app.home.support.IdValues;
import app.home.support.LayoutValues;
import app.core.StringTable;

/**
 * @description: 测距结果页面
 */
public class DistanceDataActivity extends AppCompatActivity {
    public TextView pitchValue;
    public TextView heightValue;
    public TextView angleValue;
    public TextView labelValue;
    public TextView distanceValue;
    /**
     * Keys for reading the received Bundle; readBundle looks up each one once.
     */
    public static final String angleKey = StringTable.resolve("");
    public static final String pitchKey = StringTable.resolve("");
    public static final String heightKey = StringTable.resolve("");
    public static final String labelKey = StringTable.resolve("");
    public static final String distanceKey = StringTable.resolve("");
    public String distance;
    public String height;
    public String angle;
    public String pitch;
    public String label;
    public TextView bottom_btn;
    public ImageView back;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局文件
        setContentView(LayoutValues.activityDistanceData);
        // Views must be found before initEvent sets listeners on them and before readBundle fills
        // them.
        initView();

        initEvent();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(StringTable.resolve(""));
        readBundle(bundle);
    }

    /**
     * 刷新页面
     */
    public void refreshPage(){
        // Three values get a suffix appended, while distance and label are set as they are. A key
        // missing from the Bundle gives null, which string concatenation shows as the text null.
        pitchValue.setText(pitch+ StringTable.resolve(""));
        heightValue.setText(height+ StringTable.resolve(""));
        angleValue.setText(angle+ StringTable.resolve(""));
        distanceValue.setText(distance);
        labelValue.setText(label);
    }

    /**
     * 监听事件
     */
    public void initEvent(){
        // 底部按钮，测量完成
        bottom_btn.setOnClickListener(view -> finishPage());
        // 返回按钮，点击返回上一页面
        back.setOnClickListener(view -> finishPage());
    }
    /**
     * Both buttons route here, so the closing behaviour can be changed in one place.
     */
    public void finishPage(){
        finish();
    }

    /**
     * 初始化控件
     */
    public void initView(){
        pitchValue = (TextView) findViewById(IdValues.pitchValue);
        heightValue = (TextView) findViewById(IdValues.heightValue);
        angleValue = (TextView) findViewById(IdValues.angleValue);
        labelValue = (TextView) findViewById(IdValues.labelValue);
        distanceValue = (TextView) findViewById(IdValues.distanceValue);
        bottom_btn = (TextView) findViewById(IdValues.bottomBtn);
        back = findViewById(IdValues.backBtn);
    }

    /**
     * 接受另一个页面传递过来的参数
     *
     * @param bundle 参数
     */
    public void readBundle(Bundle bundle) {
        // Fields are filled first and refreshPage runs last, since it reads them.
        pitch = bundle.getString(pitchKey);
        distance = bundle.getString(distanceKey);
        height = bundle.getString(heightKey);
        angle = bundle.getString(angleKey);
        label = bundle.getString(labelKey);
        // 刷新界面数据
        refreshPage();
    }

}
