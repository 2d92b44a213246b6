/*
 * HiltGuidanceActivity casts its component to this type to inject a GuidanceActivity.
 */
package ynab.guidance;

public abstract interface GuidanceActivityInjector {
  abstract void inject(GuidanceActivity activity);
}
