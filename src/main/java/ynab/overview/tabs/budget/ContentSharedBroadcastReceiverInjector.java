package ynab.overview.tabs.budget;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public interface ContentSharedBroadcastReceiverInjector {
  /**
   * The receiver base casts BroadcastReceiverComponentManager.generatedComponent(context) to this type before injecting.
   */
  void injectContentSharedBroadcastReceiver(ContentSharedBroadcastReceiver contentSharedBroadcastReceiver);
}
