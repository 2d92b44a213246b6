// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), served by no registry the build uses: called members only.
package com.github.mikephil.charting.interfaces.datasets;

/** A line data set, as a fill formatter is handed it. */
public interface ILineDataSet {
    float getLineWidth();
}
