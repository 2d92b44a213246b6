package ynab.overview.tabs.budget;

public interface ContentSharedBroadcastReceiverInjector {
  /**
   * The receiver base casts K5.e_2.a(context) to this type before injecting.
   */
  void injectContentSharedBroadcastReceiver(ContentSharedBroadcastReceiver contentSharedBroadcastReceiver);
}
