package app.main.ui.about.tab;

import androidx.fragment.app.Fragment;

/** A page of the default tab host: an empty page. */
public final class TabFragment extends Fragment {
}
