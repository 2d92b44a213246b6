/*
 * Style ids as mutable static ints: one int literal and two values copied from R.style.
 */
package ynab.shared_library_ui;

import ynab.app.R;

public final class StyleIds {
    public static int styleId1 = 2132082690;

    public static int dialogTheme = R.style.dialogTheme;

    public static int bottomSheetDialog = R.style.bottomSheetDialog;
}
