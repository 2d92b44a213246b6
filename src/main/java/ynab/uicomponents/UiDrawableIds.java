package ynab.uicomponents;

/**
 * Each value equals the number in its field name. Keep both in step when editing.
 */
public final class UiDrawableIds {
    public static int drawable_2131231009 = 2131231009;
    public static int drawable_2131231023 = 2131231023;
}
