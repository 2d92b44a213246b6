/*
 * Drawable ids as mutable public static ints, split between fixed literals and values copied from
 * R.drawable.
 */
package ynab.shared_library_ui;

import ynab.app.R;

public final class DrawableIds {
    /**
     * Eight int literals, independent of R.
     */
    public static int drawableId1 = 2131230843;
    public static int drawableId2 = 2131230844;
    public static int drawableId3 = 2131230846;
    public static int drawableId4 = 2131230847;
    public static int drawableId5 = 2131230857;
    public static int drawableId6 = 2131230860;
    public static int drawableId7 = 2131231018;
    public static int drawableId8 = 2131231019;

    /**
     * These six read R.drawable at class initialization; the first two rename R's snake_case
     * entries, and the other four keep those names.
     */
    public static int collapsedSectionIcon = R.drawable.collapsed_section_icon;
    public static int expandedSectionIcon = R.drawable.expanded_section_icon;
    public static int error_pill_background = R.drawable.error_pill_background;
    public static int subtle_pill_background = R.drawable.subtle_pill_background;
    public static int success_pill_background = R.drawable.success_pill_background;
    public static int warning_pill_background = R.drawable.warning_pill_background;
}
