package ynab.shared_library_ui;

/**
 * These fields are static but not final, so they cannot be switch case labels.
 */
public final class DrawableIds {
    public static int drawableId1 = 2131230843;
    public static int drawableId2 = 2131230844;
    public static int drawableId3 = 2131230846;
    public static int drawableId4 = 2131230847;
    public static int drawableId5 = 2131230857;
    public static int drawableId6 = 2131230860;
    public static int drawableId7 = 2131231018;
    public static int drawableId8 = 2131231019;
}
