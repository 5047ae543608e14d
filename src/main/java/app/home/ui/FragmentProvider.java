package app.home.ui;

import androidx.fragment.app.Fragment;

import app.home.camera.common.ModuleService;

/**
 * Provides a Fragment.
 */
public interface FragmentProvider extends ModuleService {

    /**
     * Gets the fragment.
     *
     * @return a fragment.
     */
    Fragment getFragment();
}
