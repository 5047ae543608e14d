package app.lib.ui.res.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A fragment that inflates its layout at once and sets its views up the first time it is shown.
 */
public abstract class LazyFragment extends Fragment {
    public boolean viewCreated;
    public boolean viewsInitialised;
    public Bundle savedState;

    public abstract int getLayoutResId();

    public abstract void initViews(Bundle savedInstanceState);

    public void clearViewCache() {
    }

    public void markViewCreated() {
        viewCreated = true;
    }

    public FragmentActivity hostActivity() {
        return requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState == null ? new Bundle() : savedInstanceState;
        viewsInitialised = false;
        markViewCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewCreated && !viewsInitialised) {
            viewsInitialised = true;
            initViews(savedState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }
}
