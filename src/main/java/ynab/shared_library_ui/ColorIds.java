/*
 * Color ids as mutable static ints: two int literals and two values copied from R.color at class
 * initialization.
 */
package ynab.shared_library_ui;

import ynab.app.R;

public final class ColorIds {
    public static int colorId1 = 2131100812;
    public static int colorId2 = 2131100813;

    public static int bgPrimary = R.color.bgPrimary;

    public static int screenBackground = R.color.screenBackground;
}
