package app.home.ui;

import androidx.fragment.app.Fragment;

import app.sdk.mine.base.Bootstrap;

/**
 * Provides a Fragment.
 */
public interface FragmentProvider extends Bootstrap {

    /**
     * Gets the fragment.
     *
     * @return a fragment.
     */
    Fragment getFragment();
}
