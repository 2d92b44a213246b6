// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), served by no registry the build uses: called members only.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import java.util.List;

/** What a bar renderer reads from a bar data set. */
public interface IBarDataSet {
    int getEntryCount();
    BarEntry getEntryForIndex(int index);
    List<Integer> getColors();
    int getColor();
    int getColor(int index);
    int getBarBorderColor();
    float getBarBorderWidth();
    YAxis.AxisDependency getAxisDependency();
}
