// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), served by no registry the build uses: called members only.
package com.github.mikephil.charting.data;

/** A pie slice: its value (held as y) and label. */
public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value) { this(value, null); }
    public PieEntry(float value, String label) { this(value, label, null); }
    public PieEntry(float value, String label, Object data) {
        super(0f, value, data);
        this.label = label;
    }

    public float getValue() { return getY(); }
    public String getLabel() { return label; }
}
