package ynab.shared_library_ui;

/**
 * This field is not final, so it is read at run time.
 */
public final class StyleIds {
    public static int styleId1 = 2132082690;
}
