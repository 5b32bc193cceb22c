/*
 * Models a decelerating fling. A static block precomputes a 101-entry distance-over-time spline.
 * fling() turns a start velocity into a duration in milliseconds and a signed distance, and
 * getCurrVelocity() reads the spline's slope at the elapsed fraction to report the current speed.
 * fling() has to run first, because it sets the duration, velocity and startTime that
 * getCurrVelocity() reads.
 */
package app.ui.scroll;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

/**
 * Computes fling duration, distance and velocity from a spline curve.
 */
public class FlingScroller {
    /**
     * Equals ln(0.78) / ln(0.9), about 2.358; the duration and distance formulas use it through
     * DECELERATION_RATE - 1, about 1.358.
     */
    public final static float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));
    public final static float[] SPLINE_POSITION = new float[101];
    public final static float[] SPLINE_TIME = new float[101];

    static {
        float x_min = 0.0f;
        float y_min = 0.0f;
        // For each i below 100, bisection finds the curve parameter whose first cubic equals i/100
        // within 1e-5, then stores the other cubic there. x_min and y_min carry over as lower
        // bounds because the targets rise with i.
        for (int i = 0; i < 100; i++) {
            float x = (float) i / 100;
            float end = 1.0f;
            while (true) {
                float bezier_x_value = x_min + (end - x_min) / 2.0f;
                float x_value = bezier_x_value * 3.0f * (1.0f - bezier_x_value) * (((1.0f - bezier_x_value) * 0.175f) + (bezier_x_value * 0.35000002f)) + bezier_x_value * bezier_x_value * bezier_x_value;
                if (((double) Math.abs(x_value - x)) < 1.0E-5d) {
                    SPLINE_POSITION[i] = bezier_x_value * 3.0f * (1.0f - bezier_x_value) * (((1.0f - bezier_x_value) * 0.5f) + bezier_x_value) + bezier_x_value * bezier_x_value * bezier_x_value;
                    float end2 = 1.0f;
                    while (true) {
                        float bezier_y_value = y_min + (end2 - y_min) / 2.0f;
                        float y_value = bezier_y_value * 3.0f * (1.0f - bezier_y_value) * (((1.0f - bezier_y_value) * 0.5f) + bezier_y_value) + bezier_y_value * bezier_y_value * bezier_y_value;
                        if (((double) Math.abs(y_value - x)) < 1.0E-5d) {
                            SPLINE_TIME[i] = bezier_y_value * 3.0f * (1.0f - bezier_y_value) * (((1.0f - bezier_y_value) * 0.175f) + (bezier_y_value * 0.35000002f)) + bezier_y_value * bezier_y_value * bezier_y_value;
                            break;
                        } else if (y_value > x) {
                            end2 = bezier_y_value;
                        } else {
                            y_min = bezier_y_value;
                        }
                    }
                    break;
                } else if (x_value > x) {
                    end = bezier_x_value;
                } else {
                    x_min = bezier_x_value;
                }
            }
        }
        // Index 100 is filled by hand so getCurrVelocity can read index + 1 when index is 99.
        SPLINE_TIME[100] = 1.0f;
        SPLINE_POSITION[100] = 1.0f;
    }

    public final float physicalCoeff;
    // The coefficient of friction.
    public float friction = ViewConfiguration.getScrollFriction();
    // Deceleration derived from the physical coefficient.
    public float decelerationFactor;
    public boolean finished;
    public int duration;
    public int velocity;
    public long startTime;

    public FlingScroller(Context context) {
        this.physicalCoeff = context.getResources().getDisplayMetrics().density * 160.0f;
        computeDeceleration(ViewConfiguration.getScrollFriction());
        // With density 2, physicalCoeff is 320 and decelerationFactor is 320 × 386.0878 × 0.84,
        // about 103780.
        decelerationFactor = computeDeceleration(0.84f);
    }

    public int getTimePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
    }

    public float getCurrVelocity() {
        if (finished) {
            return 0;
        }
        int timePassed = getTimePassed();
        float velocityCoef = 0;
        // The elapsed fraction picks a table segment: 250 ms into a 500 ms fling gives index 50
        // and the slope between entries 50 and 51. At index 100 or more the slope stays 0.
        float t = (float) timePassed / duration;
        int index = (int) (100 * t);
        if (index < 100) {
            float t_inf = (float) index / 100;
            float t_sup = (float) (index + 1) / 100;
            float d_inf = SPLINE_POSITION[index];
            float d_sup = SPLINE_POSITION[index + 1];
            velocityCoef = (d_sup - d_inf) / (t_sup - t_inf);
        }
        // Scales the slope by distance over duration in milliseconds, then by 1000, giving units
        // per second.
        return velocityCoef * velocity / duration * 1000;
    }

    public final float computeDeceleration(float friction) {
        return physicalCoeff * 386.0878f * friction;
    }

    public double getSplineDeceleration(float velocity) {
        // Uses the velocity's magnitude, so the sign is reapplied in fling(). A zero velocity
        // gives the log of zero, negative infinity, which makes both duration and distance 0.
        return Math.log((0.35f * Math.abs(velocity)) / (friction * decelerationFactor));
    }

    public double getSplineFlingDistance(float velocity) {
        double l = getSplineDeceleration(velocity);
        double decelMinusOne = DECELERATION_RATE - 1.0D;
        return friction * decelerationFactor * Math.exp((DECELERATION_RATE / decelMinusOne) * l);
    }

    public int getSplineFlingDuration(float velocity) {
        double l = getSplineDeceleration(velocity);
        double decelMinusOne = DECELERATION_RATE - 1.0D;
        return (int) (1000.0D * Math.exp(l / decelMinusOne));
    }

    public void fling(float velocity) {
        finished = false;
        duration = getSplineFlingDuration(velocity);
        // The velocity field receives the signed spline distance, not a speed.
        this.velocity = (int) (getSplineFlingDistance(velocity) * Math.signum(velocity));
        startTime = AnimationUtils.currentAnimationTimeMillis();
    }


}
