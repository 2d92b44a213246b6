/*
 * Exposes one view id read from the generated R.id class.
 */
package ynab.guidance;

import ynab.app.R;

public final class GuidanceIds {
  public static int viewId = R.id.guidance_root;
}
