package measure;

import android.view.View;

import app.crop.R;
import app.crop.TitleBar;
import core.BaseActivity;

/** Help page of the measuring tools. */
public class SmartMeasureHelpActivity extends BaseActivity {
    public TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_measure_help;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.toolTitleBar);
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
}
