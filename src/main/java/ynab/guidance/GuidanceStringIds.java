/*
 * Holds twelve numbered string resource ids as fixed integer literals in public static fields that
 * are not final, so any code can read or reassign them.
 */
package ynab.guidance;

public final class GuidanceStringIds {
  public static int stringResource1 = 2132017235;
  public static int stringResource2 = 2132017236;
  public static int stringResource3 = 2132017237;
  public static int stringResource4 = 2132017238;
  public static int stringResource5 = 2132017239;
  public static int stringResource6 = 2132017240;
  public static int stringResource7 = 2132017241;
  public static int stringResource8 = 2132017242;
  public static int stringResource9 = 2132017243;
  public static int stringResource10 = 2132017244;
  public static int stringResource11 = 2132017620;
  public static int stringResource12 = 2132017621;
}
