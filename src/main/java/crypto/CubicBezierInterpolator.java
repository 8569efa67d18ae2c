/*
 * Maps animation time to progress along a cubic Bezier curve from (0,0) to (1,1) with two given
 * inner control points. getInterpolation first uses Newton's method to solve for the curve
 * parameter t whose x equals the time, then returns y at that t. The coefficient fields are
 * scratch values rewritten on every sample. sampleDerivativeX relies on sampleX having just filled
 * the x coefficients.
 */
package crypto;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {
    protected PointF cubicCoefficient = new PointF();
    protected PointF quadraticCoefficient = new PointF();
    protected PointF linearCoefficient = new PointF();
    protected PointF startPoint;
    protected PointF endPoint;

    /**
     * Only the x coordinates are range-checked. y may lie outside [0, 1], which lets the curve
     * overshoot.
     */
    public CubicBezierInterpolator(PointF startPoint, PointF endPoint) throws IllegalArgumentException {
        if (startPoint.x < 0.0f || startPoint.x > 1.0f) {
            throw new IllegalArgumentException("startX value must be in the range [0, 1]");
        } else if (endPoint.x < 0.0f || endPoint.x > 1.0f) {
            throw new IllegalArgumentException("endX value must be in the range [0, 1]");
        } else {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }
    }

    public CubicBezierInterpolator(float startX, float startY, float endX, float endY) {
        this(new PointF(startX, startY), new PointF(endX, endY));
    }

    public CubicBezierInterpolator(double startX, double startY, double endX, double endY) {
        this((float) startX, (float) startY, (float) endX, (float) endY);
    }

    @Override
    public float getInterpolation(float time) {
        return sampleY(solveT(time));
    }

    protected float sampleY(float aT) {
        // Power-basis form of the curve: c = 3*p1, b = 3*(p2 - p1) - c, a = 1 - c - b, evaluated
        // as ((a*t + b)*t + c)*t. This gives 0 at t = 0 and 1 at t = 1.
        this.linearCoefficient.y = this.startPoint.y * 3.0f;
        this.quadraticCoefficient.y = ((this.endPoint.y - this.startPoint.y) * 3.0f) - this.linearCoefficient.y;
        this.cubicCoefficient.y = 1.0f - this.linearCoefficient.y;
        this.cubicCoefficient.y -= this.quadraticCoefficient.y;
        return ((((this.cubicCoefficient.y * aT) + this.quadraticCoefficient.y) * aT) + this.linearCoefficient.y) * aT;
    }

    // Newton's method: finds the curve parameter whose x equals the given time
    protected float solveT(float time) {
        float currentT = time;
        // The time serves as the first guess. At most 13 Newton steps run, stopping once x is
        // within 0.001 of the time; otherwise the last estimate is returned.
        for (int i = 1; i < 14; i++) {
            float zeroX = sampleX(currentT) - time;
            if (Math.abs(zeroX) < 0.001d) {
                return currentT;
            }
            currentT -= zeroX / sampleDerivativeX(currentT);
        }
        return currentT;
    }

    private float sampleDerivativeX(float aT) {
        return ((((3.0f * this.cubicCoefficient.x) * aT) + (2.0f * this.quadraticCoefficient.x)) * aT) + this.linearCoefficient.x;
    }

    private float sampleX(float aT) {
        // For start x 0.25 and end x 0.25: c = 0.75, b = -0.75 and a = 1, so x(0.5) = 0.125 -
        // 0.1875 + 0.375 = 0.3125.
        this.linearCoefficient.x = this.startPoint.x * 3.0f;
        this.quadraticCoefficient.x = ((this.endPoint.x - this.startPoint.x) * 3.0f) - this.linearCoefficient.x;
        this.cubicCoefficient.x = 1.0f - this.linearCoefficient.x;
        this.cubicCoefficient.x -= this.quadraticCoefficient.x;
        return ((((this.cubicCoefficient.x * aT) + this.quadraticCoefficient.x) * aT) + this.linearCoefficient.x) * aT;
    }
}
