/*
 * Holds a single resource id as a fixed, publicly reassignable literal.
 */
package ynab.guidance;

public final class GuidanceResourceIds {
  public static int resourceId = 2131820565;
}
