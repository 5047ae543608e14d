/*
 * Activity built on PrivacyActivity that adds a per-instance cache of views looked up by id, so
 * repeated lookups skip findViewById.
 */
package app.crop;

import android.os.Bundle;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import app.privacy.PrivacyActivity;

public final class BaseCachedActivity extends PrivacyActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View findCachedView(int id) {
        // A miss that findViewById also cannot resolve returns null and is not stored, so a later
        // call tries the lookup again.
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = findViewById(id);
            if (view2 == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view2);
            return view2;
        }
        return view;
    }
}
