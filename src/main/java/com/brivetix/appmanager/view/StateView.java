/*
 * A FrameLayout that shows one of loading, empty or content by toggling the visibility of its
 * children. The constructor adds a progress bar and an empty-state view; every other child counts
 * as content. setState stores the state and applies it later through post. The loading spinner
 * only appears after 300 ms, and only if the state is still LOADING by then.
 */
package com.brivetix.appmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import core.R;

public class StateView extends FrameLayout {
    private ViewState state = ViewState.CONTENT;

    private ProgressBar loadingView;
    private View emptyView;
    private CharSequence emptyText;
    private TextView emptyTextView;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLoadingView();
        initEmptyView();
    }

    private void initLoadingView() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        loadingView = new ProgressBar(getContext());
        loadingView.setLayoutParams(layoutParams);
        loadingView.setVisibility(GONE);
        addView(loadingView);
    }

    private void initEmptyView() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_state_view, this, false);
        emptyTextView = emptyView.findViewById(R.id.emptyTextView);
        emptyView.setLayoutParams(layoutParams);
        emptyView.setVisibility(GONE);
        addView(emptyView);
    }

    /**
     * Each posted run reads the field when it executes, so quick successive calls all apply the
     * latest state.
     */
    public void setState(ViewState state) {
        this.state = state;
        post(new Runnable() {
            @Override
            public void run() {
                applyState();
            }
        });
    }

    public ViewState getState() {
        return state;
    }

    public void setEmptyText(CharSequence text) {
        this.emptyText = text;
    }


    /**
     * Switches on state once per child; an ERROR state throws at the first child.
     */
    private void applyState() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            switch (state) {
                case LOADING:
                    if (child == loadingView) {
                        // The delay keeps the spinner hidden for loads that finish within 300 ms;
                        // if the state has changed by then, it stays hidden.
                        loadingView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (state == ViewState.LOADING) {
                                    loadingView.setVisibility(VISIBLE);
                                }
                            }
                        }, 300);
                    } else {
                        child.setVisibility(GONE);
                    }
                    break;
                case ERROR:
                    throw new UnsupportedOperationException("Error State is Unsupported.");
                case CONTENT:
                    child.setVisibility((child != loadingView && child != emptyView) ? View.VISIBLE : View.GONE);
                    break;
                case EMPTY:
                    if (child == emptyView) {
                        // The text is copied only here, so a setEmptyText call made after EMPTY
                        // was applied shows on the next EMPTY.
                        emptyTextView.setText(emptyText);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        child.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    public enum ViewState {
        LOADING,
        EMPTY,
        CONTENT,
        ERROR
    }
}
