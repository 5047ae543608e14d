/*
 * Ties a view binding's lifetime to the fragment's view: onCreateView stores the binding the
 * subclass inflates and returns its root, onViewCreated hands it to setupBinding, and
 * onDestroyView clears it.
 */
package app.ui.binding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

public abstract class BaseBindingFragment<T extends ViewBinding> extends Fragment {
    /**
     * Non-null only between onCreateView and onDestroyView; code running outside that span must
     * check it.
     */
    public @Nullable
    T binding;

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflateBinding must not return null, because getRoot is called on the result at once.
        this.binding = inflateBinding(inflater, container);
        return this.binding.getRoot();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.binding != null) {
            setupBinding(this.binding, savedInstanceState);
        }
    }

    public abstract @NonNull
    T inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void setupBinding(@NonNull T binding, @Nullable Bundle savedInstanceState);
}
