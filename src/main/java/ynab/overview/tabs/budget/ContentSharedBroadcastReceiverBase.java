/*
 * Injects a broadcast receiver's fields the first time it gets a broadcast, using the component
 * looked up from the receiving context. onReceive calls injectIfNeeded, which uses double-checked
 * locking on a volatile flag so concurrent broadcasts inject only once.
 */
package ynab.overview.tabs.budget;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class ContentSharedBroadcastReceiverBase extends BroadcastReceiver {
	private final Object injectionLock = new Object();

	private volatile boolean injected = false;

	protected void injectIfNeeded(Context context) {
		if (!injected) {
			synchronized (injectionLock) {
				if (!injected) {
					ContentSharedBroadcastReceiverInjector injector =
							(ContentSharedBroadcastReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context);
					injector.injectContentSharedBroadcastReceiver((ContentSharedBroadcastReceiver) UnsafeCasts.unsafeCast(this));
					// The flag is set only after injection returns, so if lookup or injection
					// throws, the next broadcast tries again.
					injected = true;
				}
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		injectIfNeeded(context);
	}
}
