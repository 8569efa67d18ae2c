package com.brivetix.app.modules.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dorbevia.app.R;

import crypto.AnimationCycle;
import crypto.CubicBezierInterpolator;
import crypto.Tween;

/**
 * The home's junk-clean ball. Uncleaned it is orange with a pulsing ring and asks for a clean;
 * cleaned it is green and shows the last clean's text. After a clean the home plays the start
 * animation: the ball grows in with a slight overshoot and settles as cleaned.
 */
public class HomeClearView extends View {
    private static final int COLOR_UNCLEANED = 0xFFF57C00;
    private static final int COLOR_CLEANED = 0xFF43A047;
    private static final int PULSE_MS = 900;
    private static final int GROW_MS = 600;
    /** Frames are paced by time, not by display refresh (about 60 a second). */
    private static final int FRAME_MS = 16;

    private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String showTxt;
    private boolean cleaned;
    /** Set by the junk cleaner's event, possibly off the UI thread; played at the next start. */
    private volatile boolean pendingStartAnim;
    private ClickCallback clickCallback;

    private final AnimationCycle pulse = new AnimationCycle();
    private final Tween grow;
    private boolean pulsing;
    private boolean growing;
    /** Ball size against its full size (the grow animation). */
    private float scale = 1f;
    /** Ring spread, 0 to 1 (the pulse). */
    private float ring;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            boolean again = false;
            if (growing) {
                grow.updateNow();
                scale = grow.getCurrentX();
                if (grow.isFinished()) {
                    growing = false;
                    showCleaned();
                } else {
                    again = true;
                }
            }
            if (pulsing) {
                // The cycle goes out and back once; it is started again to keep pulsing.
                if (!pulse.update()) {
                    pulse.start();
                }
                ring = pulse.getPositionX();
                again = true;
            }
            invalidate();
            if (again) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public HomeClearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setColor(COLOR_UNCLEANED);
        ringPaint.setAlpha(80);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Tween out = new Tween(context, new CubicBezierInterpolator(0.42, 0, 0.58, 1));
        out.setRange(0, 0, 1, 0, PULSE_MS);
        Tween in = new Tween(context, new CubicBezierInterpolator(0.42, 0, 0.58, 1));
        in.setRange(1, 0, -1, 0, PULSE_MS);
        pulse.setup(out, in);
        grow = new Tween(context, new CubicBezierInterpolator(0.34, 1.56, 0.64, 1));
        grow.setRange(0.3f, 0, 0.7f, 0, GROW_MS);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.onClick();
                }
            }
        });
    }

    public void setShowTxt(String text) {
        showTxt = text;
        invalidate();
    }

    public void setPendingStartAnim(boolean play) {
        pendingStartAnim = play;
    }

    public boolean hasPendingStartAnim() {
        return pendingStartAnim;
    }

    public void playStartAnim() {
        pendingStartAnim = false;
        pulsing = false;
        ring = 0;
        cleaned = true;
        growing = true;
        scale = 0.3f;
        grow.start();
        scheduleFrame();
    }

    public void showCleaned() {
        cleaned = true;
        pulsing = false;
        ring = 0;
        invalidate();
    }

    public void showUncleaned() {
        cleaned = false;
        if (!pulsing) {
            pulsing = true;
            pulse.start();
            scheduleFrame();
        }
        invalidate();
    }

    /** Stops every animation; a grow in progress ends at full size. */
    public void stopAnimation() {
        removeCallbacks(frame);
        pulsing = false;
        ring = 0;
        if (growing) {
            growing = false;
            scale = 1f;
        }
        invalidate();
    }

    public void release() {
        stopAnimation();
        clickCallback = null;
    }

    public void setClickCallback(ClickCallback callback) {
        clickCallback = callback;
    }

    private void scheduleFrame() {
        removeCallbacks(frame);
        postDelayed(frame, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Room is left around the ball for the ring.
        float radius = Math.min(cx, cy) / 1.25f;
        if (pulsing) {
            canvas.drawCircle(cx, cy, radius * (1 + 0.25f * ring), ringPaint);
        }
        ballPaint.setColor(cleaned ? COLOR_CLEANED : COLOR_UNCLEANED);
        canvas.drawCircle(cx, cy, radius * scale, ballPaint);

        String text;
        if (!cleaned) {
            text = getContext().getString(R.string.home_ball_junk);
        } else {
            text = TextUtils.isEmpty(showTxt) ? getContext().getString(R.string.home_ball_clean) : showTxt;
        }
        textPaint.setTextSize(radius * scale / 4);
        float width = textPaint.measureText(text);
        if (width > radius * 1.6f) {
            textPaint.setTextSize(textPaint.getTextSize() * radius * 1.6f / width);
        }
        canvas.drawText(text, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    public interface ClickCallback {
        void onClick();
    }
}
