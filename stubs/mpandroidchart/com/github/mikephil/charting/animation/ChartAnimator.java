// Stand-in for MPAndroidChart (com.github.mikephil.charting): no package registry here serves it.
// Only the members the app calls; data and settings are kept and computed for real, nothing is drawn.
package com.github.mikephil.charting.animation;

/**
 * Animation phases of a chart. Nothing is drawn, so an animation ends as soon as it is asked
 * for: both phases stay at 1 (the whole chart shown).
 */
public class ChartAnimator {

    protected float mPhaseY = 1f;
    protected float mPhaseX = 1f;

    public ChartAnimator() {
    }

    public void animateX(int durationMillis) {
        animateX(durationMillis, Easing.Linear);
    }

    /**
     * Duration and easing are ignored; MPAndroidChart instead animates phase X from 0 to 1 over
     * the duration.
     */
    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        mPhaseX = 1f;
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        mPhaseY = 1f;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animateXY(durationMillisX, durationMillisY, Easing.Linear);
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        mPhaseX = 1f;
        mPhaseY = 1f;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        mPhaseY = Math.max(0f, Math.min(1f, phase));
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public void setPhaseX(float phase) {
        mPhaseX = Math.max(0f, Math.min(1f, phase));
    }
}
