// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), served by no registry the build uses: called members only.
package com.github.mikephil.charting.jobs;

import android.view.View;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.ObjectPool;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Zooms a chart's x range by scaleX around xValue; pooled. */
public class ZoomJob extends ViewPortJob {
    private static ObjectPool<ZoomJob> pool = ObjectPool.create(1, new ZoomJob(null, 0f, 0f, 0f, 0f, null, null, null));

    protected float scaleX;
    protected float scaleY;
    protected YAxis.AxisDependency axisDependency;

    public ZoomJob(ViewPortHandler viewPortHandler, float scaleX, float scaleY, float xValue, float yValue,
            Transformer trans, YAxis.AxisDependency axis, View v) {
        super(viewPortHandler, xValue, yValue, trans, v);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.axisDependency = axis;
    }

    @Override
    protected ObjectPool.Poolable instantiate() {
        return new ZoomJob(mViewPortHandler, scaleX, scaleY, xValue, yValue, mTrans, axisDependency, view);
    }

    @Override
    public void run() {
        if (view instanceof BarLineChartBase && scaleX > 0f) {
            BarLineChartBase<?> chart = (BarLineChartBase<?>) view;
            float range = chart.getXAxis().mAxisRange / scaleX;
            chart.setVisibleXRangeMaximum(range);
            chart.moveViewToX(xValue - range / 2f);
        }
        view = null;
        pool.recycle(this);
    }
}
