package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in of the runtime-permission library (not served): with(activity).permission(names).request(callback). Permissions
 * already held are granted at once; the others are asked for through a headless fragment, whose answer is handed on.
 */
public final class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String[] names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(permissions, true);
        } else if (activity instanceof FragmentActivity) {
            AskFragment fragment = new AskFragment(missing, permissions, callback);
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "permission-request").commitNow();
        } else {
            callback.onDenied(missing, false);
        }
    }

    /** Asks for the missing permissions and reports the answer, then removes itself. */
    public static final class AskFragment extends Fragment {
        private final List<String> missing;
        private final List<String> all;
        private final OnPermissionCallback callback;

        public AskFragment(List<String> missing, List<String> all, OnPermissionCallback callback) {
            this.missing = missing;
            this.all = all;
            this.callback = callback;
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(missing.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(names[i]);
                }
            }
            if (denied.isEmpty()) {
                callback.onGranted(all, true);
            } else {
                callback.onDenied(denied, !shouldShowRequestPermissionRationale(denied.get(0)));
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
