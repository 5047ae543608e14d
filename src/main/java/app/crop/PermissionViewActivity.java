/*
 * Permission screen built on BasePermissionManagerActivity. It only adds an id-keyed view lookup:
 * found views are cached in viewCache, and a missing id is not cached and returns null.
 */
package app.crop;

import android.view.View;

import com.weldeza.stepcount.wp.permission.BasePermissionManagerActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PermissionViewActivity extends BasePermissionManagerActivity {
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  public View _$_findCachedViewById(int p) {
    View v = viewCache.get(p);
    if (v == null) {
      View view = findViewById(p);
      if (view != null) {
        v = view;
        viewCache.put(p, v);
      } else {
        v = null;
      }
    }
    return v;
  }
}
