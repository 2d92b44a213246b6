// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), served by no registry the build uses: called members only.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Works out an axis' label values and draws its labels and grid. */
public abstract class AxisRenderer extends Renderer {
    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mGridPaint = new Paint();
    protected Paint mAxisLinePaint = new Paint();

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        mTrans = trans;
        mAxis = axis;
    }

    public Transformer getTransformer() { return mTrans; }
    public Paint getPaintAxisLabels() { return mAxisLabelPaint; }

    public void computeAxis(float min, float max, boolean inverted) { computeAxisValues(min, max); }

    /** Spreads labelCount values evenly over [min, max], stepping by the granularity when it is set. */
    protected void computeAxisValues(float min, float max) {
        int count = Math.max(1, mAxis.getLabelCount());
        double interval = count > 1 ? (max - min) / (count - 1) : 0;
        if (mAxis.isGranularityEnabled() && interval < mAxis.getGranularity()) interval = mAxis.getGranularity();
        if (interval <= 0) count = 1;
        else count = Math.min(count, (int) Math.floor((max - min) / interval) + 1);
        mAxis.mEntryCount = count;
        mAxis.mEntries = new float[count];
        for (int i = 0; i < count; i++) mAxis.mEntries[i] = (float) (min + i * interval);
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);
}
