/*
 * Supplies the keypad usage flow from KeypadEventFlowHolder.INSTANCE and throws through
 * checkNotNullFromProvides if events() returns null.
 */
package ynab.overview.keypad;

import kotlinx.coroutines.flow.MutableSharedFlow;

import kotlin.Unit;
import dagger.internal.Preconditions;

public final class KeypadFlowProvider {

  public static MutableSharedFlow<Unit> provideUsageFlow() {
    return Preconditions.checkNotNullFromProvides(KeypadEventFlowHolder.INSTANCE.events());
  }
}
