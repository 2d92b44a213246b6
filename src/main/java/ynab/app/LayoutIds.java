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
}
