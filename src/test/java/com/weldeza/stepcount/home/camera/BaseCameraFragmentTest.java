package com.weldeza.stepcount.home.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseCameraFragmentTest {

    public static class Probe extends BaseCameraFragment {
        int granted;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void onPermissionsGranted() {
            granted++;
        }
    }

    private static Probe attach() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Probe probe = new Probe();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, probe).commitNow();
        return probe;
    }

    @Test
    public void grantedPermissionsStartTheCameraHook() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        assertEquals(1, attach().granted);
    }

    /** The hidden permission names are empty strings, which the permission request refuses. */
    @Test
    public void missingPermissionsAreRequestedUnderTheirHiddenNames() {
        assertThrows(IllegalArgumentException.class, BaseCameraFragmentTest::attach);
    }
}
