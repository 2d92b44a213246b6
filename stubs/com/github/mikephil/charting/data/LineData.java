// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), served by no registry the build uses: called members only.
package com.github.mikephil.charting.data;

import java.util.List;

/** Line data sets. */
public class LineData extends ChartData<LineDataSet> {
    public LineData() { super(); }
    public LineData(LineDataSet... dataSets) { super(dataSets); }
    public LineData(List<LineDataSet> dataSets) { super(dataSets); }
}
