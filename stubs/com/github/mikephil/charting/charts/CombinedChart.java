// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), served by no registry the build uses: called members only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

/** Bars and lines in one chart, drawn in the given order. */
public class CombinedChart extends BarLineChartBase<CombinedData> implements BarDataProvider, LineDataProvider {
    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    protected DrawOrder[] mDrawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};

    public CombinedChart(Context context) { this(context, null); }
    public CombinedChart(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public DrawOrder[] getDrawOrder() { return mDrawOrder; }
    public void setDrawOrder(DrawOrder[] order) { if (order != null && order.length > 0) mDrawOrder = order; }

    @Override
    public void setData(CombinedData data) {
        super.setData(data);
        if (mRenderer instanceof CombinedChartRenderer) ((CombinedChartRenderer) mRenderer).createRenderers();
        if (mRenderer != null) mRenderer.initBuffers();
    }

    @Override public BarData getBarData() { return mData == null ? null : mData.getBarData(); }
    @Override public LineData getLineData() { return mData == null ? null : mData.getLineData(); }
    /** Bubble, candle and scatter data are not held. */
    public Object getBubbleData() { return null; }
    public Object getCandleData() { return null; }
    public Object getScatterData() { return null; }

    /** A highlight's data set index counts within the data object its data index names. */
    @Override
    protected DataSet<?> entryDataSet(Highlight highlight) {
        if (highlight.getDataIndex() < 0 || highlight.getDataIndex() >= mData.getAllData().size()) return super.entryDataSet(highlight);
        return (DataSet<?>) mData.getAllData().get(highlight.getDataIndex()).getDataSetByIndex(highlight.getDataSetIndex());
    }
}
