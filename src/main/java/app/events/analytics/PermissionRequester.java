package app.events.analytics;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.sync.ListCallback;

/** Asks for runtime permissions through a headless child fragment of the host and hands the outcome to a ListCallback. */
public final class PermissionRequester extends Fragment {
    private Fragment host;
    private String[] permissions = new String[0];
    private ListCallback callback;

    public static PermissionRequester request(Fragment host) {
        PermissionRequester requester = new PermissionRequester();
        requester.host = host;
        return requester;
    }

    public void permissions(String[] permissions) {
        this.permissions = permissions;
    }

    public void callback(ListCallback callback) {
        this.callback = callback;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(host.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.refreshHome(Arrays.asList(permissions), true);
            return;
        }
        host.getChildFragmentManager().beginTransaction().add(this, null).commitNow();
        requestPermissions(denied.toArray(new String[0]), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] requested, @NonNull int[] results) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            int index = Arrays.asList(requested).indexOf(permission);
            boolean ok = index < 0 || (index < results.length && results[index] == PackageManager.PERMISSION_GRANTED);
            (ok ? granted : denied).add(permission);
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (!granted.isEmpty()) {
            callback.refreshHome(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.refreshList(denied, false);
        }
    }
}
