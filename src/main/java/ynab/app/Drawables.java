package ynab.app;

/** Art the charts draw, by readable name. */
public final class Drawables {
    /** The marker layout a chart shows at its selected point. */
    public static int chartMarker = R.layout.chart_marker;
}
