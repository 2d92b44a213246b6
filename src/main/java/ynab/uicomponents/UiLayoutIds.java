/*
 * Exposes layout resource ids for inflation: three as numeric literals, plus
 * R.layout.number_picker under the name numberPicker.
 */
package ynab.uicomponents;

import ynab.app.R;

public final class UiLayoutIds {
    public static int layout_2131558674 = 2131558674;
    public static int layout_2131558718 = 2131558718;
    public static int layout_2131558737 = 2131558737;

    public static int numberPicker = R.layout.number_picker;
}
