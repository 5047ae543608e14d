package app.crop;

import android.os.Bundle;

import java.util.LinkedHashMap;

import common.core.ui.activity.base.AppInfo;
import common.core.ui.layout.PageLayouts;

public final class PlaceholderActivity extends AppInfo {
    public PlaceholderActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PageLayouts.placeholderLayout);
    }
}
