// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), served by no registry the build uses: called members only.
package com.github.mikephil.charting.utils;

/** Maps values to pixels: the visible x and y ranges are stretched over the content rectangle. */
public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float xMin = 0f;
    private float xRange = 1f;
    private float yMin = 0f;
    private float yRange = 1f;
    private boolean inverted = false;

    public Transformer(ViewPortHandler viewPortHandler) { mViewPortHandler = viewPortHandler; }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xRange = deltaX == 0f ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0f ? 1f : deltaY;
    }

    public void setInverted(boolean inverted) { this.inverted = inverted; }

    /** Turns pairs of (x, y) values in place into pixel positions. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft() + (pts[i] - xMin) / xRange * mViewPortHandler.contentWidth();
            float fraction = (pts[i + 1] - yMin) / yRange;
            if (inverted) fraction = 1f - fraction;
            pts[i + 1] = mViewPortHandler.contentBottom() - fraction * mViewPortHandler.contentHeight();
        }
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return new MPPointD(pts[0], pts[1]);
    }

    /** The value under a pixel position, the inverse of pointValuesToPixel. */
    public MPPointD getValuesByTouchPoint(float x, float y) {
        float vx = xMin + (x - mViewPortHandler.contentLeft()) / Math.max(1f, mViewPortHandler.contentWidth()) * xRange;
        float fraction = (mViewPortHandler.contentBottom() - y) / Math.max(1f, mViewPortHandler.contentHeight());
        if (inverted) fraction = 1f - fraction;
        return new MPPointD(vx, yMin + fraction * yRange);
    }
}
