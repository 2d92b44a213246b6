/*
 * Exposes two drawable ids, one literal and one from R.drawable.
 */
package ynab.guidance;

import ynab.app.R;

public final class GuidanceDrawables {
  public static int drawableResource = 2131230861;

  public static int addAccountsIntro = R.drawable.add_accounts_intro;
}
