/*
 * Lists drawable resource ids in mutable static fields: two as numeric literals and four taken
 * from R.drawable under camel-case names.
 */
package ynab.uicomponents;

import ynab.app.R;

public final class UiDrawableIds {
    public static int drawable_2131231009 = 2131231009;
    public static int drawable_2131231023 = 2131231023;

    public static int appleLogo = R.drawable.apple_logo;
    public static int googleLogo = R.drawable.google_logo;
    public static int textButtonIcon = R.drawable.text_button_icon;
    public static int tintedButtonIcon = R.drawable.tinted_button_icon;
}
