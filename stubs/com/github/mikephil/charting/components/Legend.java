// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), served by no registry the build uses: called members only.
package com.github.mikephil.charting.components;

/** The key to a chart's data sets. */
public class Legend extends ComponentBase {
}
