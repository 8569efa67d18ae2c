package com.brivetix.common.base;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    /** True while the fragment is in a live activity and not being removed. */
    public boolean isActive() {
        return isAdded() && !isRemoving() && !isDetached()
                && getActivity() != null && !getActivity().isFinishing();
    }
}
