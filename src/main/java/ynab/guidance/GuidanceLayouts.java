/*
 * Holds a single layout resource id as a fixed integer literal.
 */
package ynab.guidance;

public final class GuidanceLayouts {
  public static int layoutResource = 2131558441;
}
