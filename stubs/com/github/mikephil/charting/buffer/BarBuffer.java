// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), served by no registry the build uses: called members only.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Four values a bar (left, top, right, bottom), computed from a bar data set. */
public class BarBuffer {
    public float[] buffer;
    protected int index = 0;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected int mDataSetIndex = 0;
    protected boolean mInverted = false;
    protected float mBarWidth = 1f;

    public BarBuffer(int size) { buffer = new float[size]; }

    public void setPhases(float phaseX, float phaseY) { this.phaseX = phaseX; this.phaseY = phaseY; }
    public void setDataSet(int index) { mDataSetIndex = index; }
    public void setInverted(boolean inverted) { mInverted = inverted; }
    public void setBarWidth(float width) { mBarWidth = width; }
    public int size() { return index; }

    public void feed(IBarDataSet data) {
        int count = (int) Math.ceil(data.getEntryCount() * phaseX);
        if (buffer.length < count * 4) buffer = new float[count * 4];
        index = 0;
        for (int i = 0; i < count; i++) {
            float x = data.getEntryForIndex(i).getX();
            float y = data.getEntryForIndex(i).getY();
            float top = y >= 0 ? y : 0f;
            float bottom = y <= 0 ? y : 0f;
            if (mInverted) { float t = top; top = bottom; bottom = t; }
            buffer[index++] = x - mBarWidth / 2f;
            buffer[index++] = top * phaseY;
            buffer[index++] = x + mBarWidth / 2f;
            buffer[index++] = bottom * phaseY;
        }
    }
}
