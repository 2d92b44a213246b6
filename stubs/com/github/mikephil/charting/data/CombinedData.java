// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), served by no registry the build uses: called members only.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Line and bar data shown in one chart; its data sets are those of both. */
public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private LineData lineData;
    private BarData barData;

    public void setData(LineData data) { lineData = data; rebuild(); }
    public void setData(BarData data) { barData = data; rebuild(); }

    public LineData getLineData() { return lineData; }
    public BarData getBarData() { return barData; }

    /** The held data objects in the order bar, line. */
    public List<ChartData<?>> getAllData() {
        List<ChartData<?>> all = new ArrayList<>();
        if (barData != null) all.add(barData);
        if (lineData != null) all.add(lineData);
        return all;
    }

    public int getDataIndex(ChartData<?> data) { return getAllData().indexOf(data); }

    private void rebuild() {
        mDataSets = new ArrayList<>();
        for (ChartData<?> data : getAllData()) mDataSets.addAll(data.getDataSets());
    }
}
