/*
 * A sort selector with three options: index 0 date, 1 size and 2 name. When collapsed only the
 * chosen option shows; a tap on an option or on the view toggles between collapsed and expanded,
 * animating the options row between one and three 50dp slots and rotating the arrow. The listener
 * gets an index only when an option is tapped while expanded, and getSelectedIndex reports the
 * option tapped last.
 */
package com.brivetix.appmanager.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import crypto.DimenUtil;
import core.R;

public class SortTypeView extends RelativeLayout {
    private boolean expanded = false;

    /**
     * Indexed in sort order: 0 date, 1 size, 2 name.
     */
    private TextView[] sortTexts = new TextView[3];
    private TextView sizeText;
    private TextView dateText;
    private TextView nameText;
    private ImageView arrowView;
    private LinearLayout typesLayout;
    private RelativeLayout contentLayout;


    /**
     * Set on every option tap, whether expanded or not, and read through getSelectedIndex.
     */
    private int selectedIndex;

    public SortTypeView(Context context) {
        this(context, null);
    }

    public SortTypeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated without attaching, then added by the addView call below.
        View sortView = LayoutInflater.from(context).inflate(R.layout.appmanager_lib_sort_view, this, false);
        sizeText = sortView.findViewById(R.id.tv_sort_size);
        dateText = sortView.findViewById(R.id.tv_sort_date);
        nameText = sortView.findViewById(R.id.tv_sort_name);
        arrowView = sortView.findViewById(R.id.iv_sort_arror);
        contentLayout = sortView.findViewById(R.id.rl_content);
        typesLayout = sortView.findViewById(R.id.ll_types);
        sortTexts[0] = dateText;
        sortTexts[1] = sizeText;
        sortTexts[2] = nameText;
        addView(sortView);
        setDefaultStatus(0);

        for (int i = 0; i < 3; i++) {
            final int index = i;
            sortTexts[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedIndex = index;
                    if (sortListener != null) {
                        if (expanded) {
                            sortListener.onClick(index);
                            lastSelectedIndex = index;
                        }
                    }
                    selectSortType(index);
                }
            });
        }
        // A tap elsewhere on the view toggles around the last reported choice.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSortType(lastSelectedIndex);
            }
        });
    }

    /**
     * Last index reported to the listener, or the default from setDefaultStatus; used when the
     * view itself is tapped.
     */
    private int lastSelectedIndex;

    private void setDefaultStatus(int selected) {
        for (int i = 0; i < 3; i++) {
            if (i == selected) {
                sortTexts[i].setVisibility(VISIBLE);
            } else {
                sortTexts[i].setVisibility(GONE);
            }
        }
        arrowView.setImageResource(R.drawable.am_icon_blue_arror);
        selectedIndex = selected;
        lastSelectedIndex = selected;
    }


    public void selectSortType(int index) {
        if (expanded) {
            collapseTypes(index);
        } else {
            expandTypes(index);
        }
    }

    /**
     * Widens the row from 50dp to 150dp over 300 ms, scales the other two options in in grey,
     * colours the selected one blue, and turns the arrow 90 degrees before resetting its rotation
     * and swapping in the grey icon.
     */
    private void expandTypes(final int index) {
        int typeWidth = DimenUtil.dpToPx(50);
        int from = typeWidth;
        int to = 3 * typeWidth;
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams params = (LayoutParams) typesLayout.getLayoutParams();
                params.width = value;
                typesLayout.setLayoutParams(params);
            }
        });
        animator.start();
        for (int i = 0; i < 3; i++) {
            if (index != i) {
                sortTexts[i].setTextColor(getResources().getColor(R.color.app_manager_lib_item_app_install_time_text_color));
                sortTexts[i].setVisibility(VISIBLE);
                sortTexts[i].setAlpha(1.0f);
                sortTexts[i].setScaleX(0f);
                ViewCompat.animate(sortTexts[i]).alpha(1f).scaleX(1f).setDuration(300).start();
            } else {
                sortTexts[i].setTextColor(getResources().getColor(R.color.app_manager_lib_blue));
            }
        }
        ViewCompat.animate(arrowView).rotation(90).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                arrowView.setRotation(0);
                arrowView.setImageResource(R.drawable.am_icon_grey_arror);
            }
        }).start();
        // Set at once rather than when the animation ends, so a tap during the animation collapses
        // the row.
        expanded = true;
    }

    /**
     * The reverse of expandTypes: the width goes from 150dp to 50dp, the chosen option stays
     * visible in the normal colour, and the arrow turns -90 degrees and resets to the blue icon.
     */
    private void collapseTypes(final int index) {
        int typeWidth = DimenUtil.dpToPx(50);
        int from = 3 * typeWidth;
        int to = typeWidth;
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams params = (LayoutParams) typesLayout.getLayoutParams();
                params.width = value;
                typesLayout.setLayoutParams(params);
            }
        });
        animator.start();
        for (int i = 0; i < 3; i++) {
            if (index != i) {
                sortTexts[i].setAlpha(1f);
                sortTexts[i].setScaleX(1f);
                final int position = i;
                // GONE is set in the end action, so the fade and shrink are seen before the option
                // leaves the layout.
                ViewCompat.animate(sortTexts[i]).alpha(0f).scaleX(0).setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        sortTexts[position].setVisibility(GONE);
                    }
                }).start();
            } else {
                sortTexts[i].setVisibility(VISIBLE);
                sortTexts[i].setTextColor(getResources().getColor(R.color.app_manager_lib_item_app_install_time_text_color));
            }
        }
        ViewCompat.animate(arrowView).rotation(-90).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                arrowView.setRotation(0);
                arrowView.setImageResource(R.drawable.am_icon_blue_arror);
            }
        }).start();
        expanded = false;
    }


    public interface OnSortTypeListener {
        public void onClick(int type);
    }

    private OnSortTypeListener sortListener;

    public void setOnClickSortTypeListener(OnSortTypeListener listener) {
        sortListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
