// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), served by no registry the build uses: called members only.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets a chart shows, with the bounds across all of them. */
public class ChartData<D extends DataSet<? extends Entry>> {
    protected List<D> mDataSets;

    public ChartData() { mDataSets = new ArrayList<>(); }

    @SafeVarargs
    public ChartData(D... dataSets) { mDataSets = new ArrayList<>(Arrays.asList(dataSets)); }

    public ChartData(List<D> dataSets) { mDataSets = new ArrayList<>(dataSets); }

    public List<D> getDataSets() { return mDataSets; }
    public int getDataSetCount() { return mDataSets.size(); }
    public D getDataSetByIndex(int index) { return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index); }
    public int getIndexOfDataSet(DataSet<?> dataSet) { return mDataSets.indexOf(dataSet); }
    public void addDataSet(D dataSet) { mDataSets.add(dataSet); }

    public int getEntryCount() { int n = 0; for (D d : mDataSets) n += d.getEntryCount(); return n; }
    public float getXMin() { float m = Float.MAX_VALUE; for (D d : mDataSets) if (d.getEntryCount() > 0) m = Math.min(m, d.getXMin()); return m; }
    public float getXMax() { float m = -Float.MAX_VALUE; for (D d : mDataSets) if (d.getEntryCount() > 0) m = Math.max(m, d.getXMax()); return m; }
    public float getYMin() { float m = Float.MAX_VALUE; for (D d : mDataSets) if (d.getEntryCount() > 0) m = Math.min(m, d.getYMin()); return m; }
    public float getYMax() { float m = -Float.MAX_VALUE; for (D d : mDataSets) if (d.getEntryCount() > 0) m = Math.max(m, d.getYMax()); return m; }

    public void setDrawValues(boolean enabled) { for (D d : mDataSets) d.setDrawValues(enabled); }
    public void setHighlightEnabled(boolean enabled) { for (D d : mDataSets) d.setHighlightEnabled(enabled); }
    public void notifyDataChanged() { }
}
