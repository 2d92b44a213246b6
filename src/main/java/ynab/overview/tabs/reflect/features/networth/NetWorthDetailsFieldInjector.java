/*
 * Puts the supplied view-model factory into the fragment's viewModelFactory field, unchecked.
 */
package ynab.overview.tabs.reflect.features.networth;

public final class NetWorthDetailsFieldInjector {
  public static void injectField(NetWorthDetailsFragment instance,
      NetWorthDetailsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
