package ynab.app;

/**
 * String ids the app reads by name; each name points at its R.string field.
 */
public final class AppStringIds {
    public static int goalDoneButtonTitle = R.string.goal_done_button_title;
}
