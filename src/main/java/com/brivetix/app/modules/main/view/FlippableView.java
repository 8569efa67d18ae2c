package com.brivetix.app.modules.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import crypto.AnimationCycle;
import crypto.CubicBezierInterpolator;
import crypto.FeatureType;
import crypto.Tween;

/**
 * A home tile showing one feature's title. A tap turns the tile over (a half turn away, then back
 * in from the other edge) and then hands its feature type to the listener.
 */
public class FlippableView extends TextView implements View.OnClickListener {
    private static final int HALF_FLIP_MS = 150;
    /** Frames are paced by time, not by display refresh (about 60 a second). */
    private static final int FRAME_MS = 16;

    private FeatureType type;
    private OnTypeClickListener listener;
    private final AnimationCycle flip = new AnimationCycle();
    private boolean flipping;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            boolean running = flip.update();
            setRotationY(flip.getPositionX());
            if (running) {
                postDelayed(this, FRAME_MS);
            } else {
                onFlipped();
            }
        }
    };

    public FlippableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
        // 0 to 90 degrees, then -90 to 0: the tile shows its edge at the midpoint.
        Tween away = new Tween(context, new CubicBezierInterpolator(0.42, 0, 1, 1));
        away.setRange(0, 0, 90, 0, HALF_FLIP_MS);
        Tween back = new Tween(context, new CubicBezierInterpolator(0, 0, 0.58, 1));
        back.setRange(-90, 0, 90, 0, HALF_FLIP_MS);
        flip.setup(away, back);
    }

    public void setType(FeatureType type) {
        this.type = type;
        setText(type.titleRes);
    }

    public void setOnTypeClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (flipping) {
            return;
        }
        flipping = true;
        flip.start();
        postDelayed(frame, FRAME_MS);
    }

    private void onFlipped() {
        flipping = false;
        setRotationY(0);
        if (listener != null && type != null) {
            listener.onTypeClick(type);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        flipping = false;
        setRotationY(0);
        super.onDetachedFromWindow();
    }

    public interface OnTypeClickListener {
        void onTypeClick(FeatureType type);
    }
}
