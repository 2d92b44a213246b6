package ynab.app;

/**
 * These are four consecutive values, 2131427333 through 2131427336, unlike the gapped tables
 * beside them.
 */
public final class LayoutIds {
    public static int layoutA = 2131427333;

    public static int layoutB = 2131427334;

    public static int layoutC = 2131427335;

    public static int layoutD = 2131427336;

    public static int keypad = R.layout.keypad;

    public static int activityBudgetPicker = R.layout.activity_budget_picker;

    public static int buttonPanel = R.layout.button_panel;

    public static int constraint = R.layout.constraint;

    public static int frameLayout = R.layout.frame_layout;

    public static int linearText = R.layout.linear_text;

    public static int progress_recycler = R.layout.progress_recycler;

    public static int recycler_content = R.layout.recycler_content;

    public static int relativeIcon = R.layout.relative_icon;

    public static int relativeRow = R.layout.relative_row;

    public static int relativeSummary = R.layout.relative_summary;

    public static int search_list = R.layout.search_list;

    public static int spinner_form = R.layout.spinner_form;

    public static int tab_pager = R.layout.tab_pager;

    public static int web_content = R.layout.web_content;
}
