package ynab.app;

public final class LayoutIds {
    /**
     * layoutA through layoutD are the consecutive literals 2131427333 to 2131427336. They are not
     * read from R, so they keep these numbers whatever R holds.
     */
    public static int layoutA = 2131427333;

    public static int layoutB = 2131427334;

    public static int layoutC = 2131427335;

    public static int layoutD = 2131427336;

    /**
     * ViewIds.keypad has the same name but copies R.id.keypad instead. Static-importing both
     * classes makes an unqualified keypad ambiguous, and it fails to compile.
     */
    public static int keypad = R.layout.keypad;

    public static int activityBudgetPicker = R.layout.activity_budget_picker;

    public static int buttonPanel = R.layout.button_panel;

    public static int constraint = R.layout.constraint;

    public static int constraint_form = R.layout.constraint_form;

    public static int fragment_container_screen = R.layout.fragment_container_screen;

    /**
     * frameLayout copies R.layout.frame_layout, while ViewIds.frame_layout copies
     * R.id.frame_layout. Similar names, different kinds.
     */
    public static int frameLayout = R.layout.frame_layout;

    public static int frame_item = R.layout.frame_item;

    public static int frame_toolbar_screen = R.layout.frame_toolbar_screen;

    public static int image_row = R.layout.image_row;

    public static int keypad_screen = R.layout.keypad_screen;

    public static int linearText = R.layout.linear_text;

    public static int nestedContainer = R.layout.nested_container;

    public static int pair_row = R.layout.pair_row;

    public static int progress_recycler = R.layout.progress_recycler;

    public static int recycler_content = R.layout.recycler_content;

    public static int relativeIcon = R.layout.relative_icon;

    public static int relativeRow = R.layout.relative_row;

    public static int relativeSummary = R.layout.relative_summary;

    public static int relative_root = R.layout.relative_root;

    public static int search_list = R.layout.search_list;

    public static int spinner_form = R.layout.spinner_form;

    public static int switch_form = R.layout.switch_form;

    public static int tab_pager = R.layout.tab_pager;

    public static int text_view_item = R.layout.text_view_item;

    public static int toolbar_frame_screen = R.layout.toolbar_frame_screen;

    public static int web_content = R.layout.web_content;

    /**
     * ViewIds.web_view copies R.id.web_view under the same field name. Keep the class qualifier
     * whenever both classes are in scope.
     */
    public static int web_view = R.layout.web_view;
}
