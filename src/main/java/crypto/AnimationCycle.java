/*
 * Plays two Tween objects back to back on the elapsed-realtime clock and exposes the position of
 * whichever one is active. setup must run before start, because start restarts the first tween and
 * update reads both stored durations. update is then polled each frame and copies the active
 * tween's coordinates into positionX and positionY for the getters.
 */
package crypto;

import android.os.SystemClock;

public class AnimationCycle {
    private Tween current;
    private Tween first;
    private int firstDuration;
    private boolean finished;
    private Tween second;
    private int secondDuration;
    private long startTime;
    private float positionX;
    private float positionY;

    public void start() {
        this.startTime = SystemClock.elapsedRealtime();
        this.first.restart(this.startTime);
        this.finished = false;
    }

    public void setup(Tween first, Tween second) {
        this.first = first;
        this.second = second;
        this.firstDuration = this.first.getDuration();
        this.secondDuration = this.second.getDuration();
    }

    // Runs the first tween, then the second one, and reports the current position
    public boolean update() {
        if (this.finished) {
            this.first.setFinished(true);
            this.second.setFinished(true);
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        int elapsedTime = (int) (now - this.startTime);
        // Elapsed time counts from start. With durations 300 and 500, 200 ms picks the first
        // tween, 600 ms picks the second, and 900 ms marks the cycle finished.
        if (elapsedTime <= this.firstDuration) {
            this.current = this.first;
            this.finished = false;
        } else if (elapsedTime <= this.firstDuration || elapsedTime > this.firstDuration + this.secondDuration) {
            // Once past both durations, the second tween is still sampled one more time and true
            // is returned. Only the next call returns false and marks both tweens finished.
            this.current = this.second;
            this.finished = true;
        } else {
            this.current = this.second;
            // A tween begins finished, so the second one is restarted on the first frame of phase
            // two. Its own clock counts from that frame, not from the exact end of the first
            // phase.
            if (this.current.isFinished()) {
                this.current.restart(now);
            }
            this.finished = false;
        }
        this.current.update(now);
        this.positionX = this.current.getCurrentX();
        this.positionY = this.current.getCurrentY();
        return true;
    }

    public float getPositionX() {
        return this.positionX;
    }

    public float getPositionY() {
        return this.positionY;
    }

    public boolean isFinished() {
        return this.finished;
    }
}
