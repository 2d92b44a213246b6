package ynab.app.moneymoves;

/**
 * isEnabled reads no flag, so any branch taken when it is false never runs.
 */
public final class MoneyMovesFeatures {

  /**
   * Money moves are always enabled.
   */
  public static boolean isEnabled() {
    return true;
  }
}
