package ynab.app;

public final class DrawableIds {
    public static int drawableA = 2131231004;

    public static int drawableB = 2131231097;

    /**
     * drawableC and drawableD are adjacent (2131231387, 2131231388), but the first two fields are
     * not.
     */
    public static int drawableC = 2131231387;

    public static int drawableD = 2131231388;

    public static int chartFill = R.drawable.chart_fill;

    public static int chart_selection_indicator = R.layout.chart_selection_indicator;
}
