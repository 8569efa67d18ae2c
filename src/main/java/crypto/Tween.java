/*
 * Moves a point from a start position by a delta over a duration, easing progress through an
 * Interpolator. It begins finished, so update does nothing until restart or start sets a start
 * time. After that, each update computes the elapsed fraction and stores the eased coordinates. It
 * marks itself finished once the fraction reaches 1.
 */
package crypto;

import android.content.Context;
import android.os.SystemClock;
import android.view.animation.Interpolator;

public class Tween {
    private Context context;
    private float currentX;
    private float currentY;
    private float endX;
    private float endY;
    private Interpolator interpolator;
    private float startX;
    private float startY;
    private long startTime;
    private int duration;
    private boolean finished;

    public Tween(Context context, Interpolator interpolator) {
        this.context = context;
        this.interpolator = interpolator;
        this.finished = true;
    }

    /**
     * The end point is stored as start plus delta. duration uses the same time units as the times
     * passed to update.
     */
    public void setRange(float startX, float startY, float deltaX, float deltaY, int duration) {
        this.startX = startX;
        this.startY = startY;
        this.endX = this.startX + deltaX;
        this.endY = this.startY + deltaY;
        this.duration = duration;
    }

    public void restart(long startTime) {
        this.startTime = startTime;
        this.finished = false;
    }

    public void start() {
        restart(SystemClock.elapsedRealtime());
    }

    public float getCurrentX() {
        return this.currentX;
    }

    public float getCurrentY() {
        return this.currentY;
    }

    public boolean update(long time) {
        if (this.finished) {
            return false;
        }
        float delta = (int) (time - this.startTime);
        // From start (10, 20), delta (100, 0) and duration 400, an update 200 ms later gives coeff
        // 0.5 and x = 10 + 100 * getInterpolation(0.5).
        float coeff = delta / this.duration;
        if (coeff >= 1.0f) {
            this.finished = true;
            this.currentX = this.endX;
            this.currentY = this.endY;
        } else {
            this.finished = false;
            float value = this.interpolator.getInterpolation(coeff);
            this.currentX = ((this.endX - this.startX) * value) + this.startX;
            this.currentY = ((this.endY - this.startY) * value) + this.startY;
        }
        // The frame that reaches the end also returns true. Only later calls return false.
        return true;
    }

    public boolean updateNow() {
        return update(SystemClock.elapsedRealtime());
    }

    public int getDuration() {
        return this.duration;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return this.finished;
    }
}
