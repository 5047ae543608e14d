package core;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the tool screens: shows the screen's layout, finds its views, then sets its listeners.
 * A screen with a title bar of its own hides the window's action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public boolean hasTitleBar() {
        return false;
    }

    public void initView() {
    }

    public void setListeners() {
    }

    public void startRecord() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (hasTitleBar() && actionBar != null) {
            actionBar.hide();
        }
        setContentView(getLayoutId());
        initView();
        setListeners();
    }
}
