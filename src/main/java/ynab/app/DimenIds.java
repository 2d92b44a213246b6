package ynab.app;

/**
 * The field is public and not final, so any write changes every later read.
 */
public final class DimenIds {
    public static int dimenA = 2131165291;

    public static int dimenB = 2131165292;

    /**
     * dimenC jumps from dimenB's 2131165292 to 2131165924, so these values are not contiguous.
     */
    public static int dimenC = 2131165924;

    public static int dimenD = 2131166141;

    public static int dimenE = 2131166142;

    public static int dimenF = 2131166166;

    public static int BADGE_OFFSET = R.dimen.badge_offset;

    public static int monthPickerHeight = R.dimen.month_picker_height;
}
