// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), served by no registry the build uses: called members only.
package com.github.mikephil.charting.animation;

/** How far an entry animation has run on each axis; 1 is fully drawn. */
public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() { return mPhaseX; }
    public void setPhaseX(float phase) { mPhaseX = phase; }
    public float getPhaseY() { return mPhaseY; }
    public void setPhaseY(float phase) { mPhaseY = phase; }
}
