package ynab.guidance;

public final class GuidanceDrawables {
  /**
   * Literal resource id; it is not updated when R is regenerated.
   */
  public static int drawableResource = 2131230861;
}
