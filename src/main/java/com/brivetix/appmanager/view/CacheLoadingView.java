/*
 * An image view that, until setFinishLoading(true) is called, draws a spinning loading bitmap
 * instead of its own image. Each onDraw turns the bitmap 5 degrees counter-clockwise around the
 * view centre, at a fixed 20dp by 20dp size, and calls invalidate to request the next frame. Once
 * loading is marked finished, it draws as a normal AppCompatImageView.
 */
package com.brivetix.appmanager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import crypto.DimenUtil;
import core.R;

public class CacheLoadingView extends AppCompatImageView {

    private final Bitmap loadingBitmap;
    private Paint paint;
    private int rotation = 0;
    private Rect destRect;
    private boolean finishLoading = false;
    private int width = 0;
    private int height = 0;
    private Rect bounds;

    public CacheLoadingView(Context context) {
        this(context, null);
    }

    public CacheLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CacheLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.loadingBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.am_cl_loading);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        destRect = new Rect();
        bounds = new Rect();
        width = DimenUtil.dpToPx(getContext(), 20);
        height = DimenUtil.dpToPx(getContext(), 20);
    }

    public void setFinishLoading(boolean finishLoading) {
        this.finishLoading = finishLoading;
    }

    public boolean getFinishLoading() {
        return this.finishLoading;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (finishLoading) {
            super.onDraw(canvas);
        } else {
            // Rotation runs 0, -5, and so on down to -355, then wraps to 0 on reaching -360, so it
            // always stays within one turn.
            rotation -= 5;
            if (rotation <= -360) {
                rotation = 0;
            }
            int x = getWidth();
            int y = getHeight();
            canvas.save();
            canvas.translate(x/2, y/2);
            // The rect is centred on the translated origin, so the bitmap spins about its own
            // middle.
            destRect.set(-width / 2,
                    -height / 2,
                    width / 2,
                    height / 2);
            canvas.save();
            canvas.rotate(rotation);
            canvas.drawBitmap(loadingBitmap, null, destRect, paint);
            canvas.restore();
            canvas.restore();
            // Requests another frame, which keeps the spinner moving for as long as loading is not
            // finished.
            invalidate();
        }
    }
}
