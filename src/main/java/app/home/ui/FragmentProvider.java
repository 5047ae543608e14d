package app.home.ui;

import androidx.fragment.app.Fragment;

import app.sdk.mine.base.AppModule;

/**
 * Provides a Fragment.
 */
public interface FragmentProvider extends AppModule {

    /**
     * Gets the fragment.
     *
     * @return a fragment.
     */
    Fragment getFragment();
}
