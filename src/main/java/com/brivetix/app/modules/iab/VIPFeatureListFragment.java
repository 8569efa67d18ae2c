/*
 * Shows the fixed layout cr and adds nothing to it. onViewCreated only passes through to the base
 * class, and newInstance takes no arguments, so every instance is the same.
 */
package com.brivetix.app.modules.iab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorbevia.app.R;
import com.brivetix.common.base.BaseFragment;

public class VIPFeatureListFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cr, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public static VIPFeatureListFragment newInstance() {
        return new VIPFeatureListFragment();
    }
}
