/*
 * Exposes one view id twice: as a numeric literal and as the generated R.id.viewId reference.
 */
package ynab.ui_utils;

import ynab.app.R;

public final class UiUtilsIds {
    public static int id_2131363237 = 2131363237;

    public static int viewId = R.id.viewId;
}
