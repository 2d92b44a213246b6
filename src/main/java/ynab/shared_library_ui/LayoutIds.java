/*
 * Layout ids held in public static non-final ints: twenty fixed literals, then nine copied from
 * R.layout when the class initializes. Because the fields are not final, callers read them at run
 * time rather than inlining them, and any code can reassign them.
 */
package ynab.shared_library_ui;

import ynab.app.R;

public final class LayoutIds {
    /**
     * The twenty literals rise by one from layoutId1 to layoutId20 and stay as written whatever R
     * holds.
     */
    public static int layoutId1 = 2131558698;
    public static int layoutId2 = 2131558699;
    public static int layoutId3 = 2131558700;
    public static int layoutId4 = 2131558701;
    public static int layoutId5 = 2131558702;
    public static int layoutId6 = 2131558703;
    public static int layoutId7 = 2131558704;
    public static int layoutId8 = 2131558705;
    public static int layoutId9 = 2131558706;
    public static int layoutId10 = 2131558707;
    public static int layoutId11 = 2131558708;
    public static int layoutId12 = 2131558709;
    public static int layoutId13 = 2131558710;
    public static int layoutId14 = 2131558711;
    public static int layoutId15 = 2131558712;
    public static int layoutId16 = 2131558713;
    public static int layoutId17 = 2131558714;
    public static int layoutId18 = 2131558715;
    public static int layoutId19 = 2131558716;
    public static int layoutId20 = 2131558717;

    /**
     * Each of the nine keeps its R.layout entry's name, double-underscore prefix included.
     */
    public static int __library__amount_row = R.layout.__library__amount_row;
    public static int __library__budget_bar_row = R.layout.__library__budget_bar_row;
    public static int __library__button = R.layout.__library__button;
    public static int __library__button_danger = R.layout.__library__button_danger;
    public static int __library__input_delete = R.layout.__library__input_delete;
    public static int __library__layout_scroll = R.layout.__library__layout_scroll;
    public static int __library__layout_title = R.layout.__library__layout_title;
    public static int __library__summary = R.layout.__library__summary;
    public static int __library__transaction_input_row = R.layout.__library__transaction_input_row;
}
