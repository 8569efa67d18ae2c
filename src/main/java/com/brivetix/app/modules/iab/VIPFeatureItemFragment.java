/*
 * Shows one VIP feature card. newInstance stores a card index in the fragment arguments, onCreate
 * reads it back, and onViewCreated binds the three views and fills them. The title string is the
 * same for every index. Indexes 1 to 4 each pick their own icon and description. Any other index
 * leaves those two views as the layout inflated them.
 */
package com.brivetix.app.modules.iab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevia.app.R;
import com.brivetix.common.base.BaseFragment;

public class VIPFeatureItemFragment extends BaseFragment {

    /**
     * Stays 0 when the fragment has no arguments, and 0 matches no case in onViewCreated.
     */
    private int index;

    private ImageView iconView;
    private TextView titleView;
    private TextView descriptionView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // getInt gives 0 when the key is absent, so a bundle without "index" acts like a
            // missing one.
            index = args.getInt("index");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cq, container, false);
    }

    private void bindViews(View rootView) {
        iconView = rootView.findViewById(R.id.r9);
        titleView = rootView.findViewById(R.id.dz);
        descriptionView = rootView.findViewById(R.id.nv);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first because the fields below are null until bindViews sets them.
        bindViews(view);

        titleView.setText(R.string.hu);
        switch (index) {
            case 1:
                iconView.setImageResource(R.drawable.jp);
                descriptionView.setText(R.string.rl);
                break;

            case 2:
                iconView.setImageResource(R.drawable.o3);
                descriptionView.setText(R.string.ro);
                break;

            case 3:
                iconView.setImageResource(R.drawable.mr);
                descriptionView.setText(R.string.rm);
                break;

            case 4:
                iconView.setImageResource(R.drawable.o0);
                descriptionView.setText(R.string.rn);
                break;
            default:
                break;
        }
    }

    /**
     * The index goes into the arguments bundle rather than a field, because the framework restores
     * arguments when it recreates the fragment and onCreate reads them again.
     */
    public static VIPFeatureItemFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("index", index);

        VIPFeatureItemFragment fragment = new VIPFeatureItemFragment();
        fragment.setArguments(args);

        return fragment;
    }
}
