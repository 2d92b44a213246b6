// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), served by no registry the build uses: called members only.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.utils.MPPointF;

/** A view inflated from a layout that a chart shows at the selected value, moved by an offset. */
public class MarkerView extends RelativeLayout {
    private MPPointF offset = new MPPointF();
    private Chart<?> chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    public MPPointF getOffset() { return offset; }
    public void setOffset(MPPointF offset) { this.offset = offset == null ? new MPPointF() : offset; }
    public void setOffset(float offsetX, float offsetY) { offset = new MPPointF(offsetX, offsetY); }
    public Chart<?> getChartView() { return chartView; }
    public void setChartView(Chart<?> chart) { chartView = chart; }
}
