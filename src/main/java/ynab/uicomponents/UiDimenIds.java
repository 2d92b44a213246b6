/*
 * Collects dimension resource ids, four as fixed numeric literals and four read from the generated
 * R.dimen class.
 */
package ynab.uicomponents;

import ynab.app.R;

public final class UiDimenIds {
    public static int dimen_2131166143 = 2131166143;
    public static int dimen_2131166144 = 2131166144;
    public static int dimen_2131166153 = 2131166153;
    public static int dimen_2131166158 = 2131166158;

    /**
     * These ids are resolved through Resources, for example getDimensionPixelSize, into sizes for
     * the current screen density.
     */
    public static int pillHorizontalPadding = R.dimen.pillHorizontalPadding;
    public static int pillVerticalPadding = R.dimen.pillVerticalPadding;
    public static int searchFieldMinHeight = R.dimen.searchFieldMinHeight;
    public static int snoozeIconSize = R.dimen.snoozeIconSize;
}
