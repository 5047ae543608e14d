/*
 * Activity that only inflates PageLayouts.placeholderLayout when created; it binds no views, sets
 * no listeners and keeps no state.
 */
package app.crop;

import android.os.Bundle;

import java.util.LinkedHashMap;

import androidx.appcompat.app.AppCompatActivity;
import common.core.ui.layout.PageLayouts;

public final class PlaceholderActivity extends AppCompatActivity {
    public PlaceholderActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PageLayouts.placeholderLayout);
    }
}
