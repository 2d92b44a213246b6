package ynab.overview.keypad;

import kotlinx.coroutines.flow.h_2;

import kotlin.Unit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KeypadFlowProvider implements Factory {

  public static h_2<Unit> provideUsageFlow() {
    // Throws at once if events() returns null, instead of passing null on.
    return Preconditions.checkNotNullFromProvides(KeypadEventFlowHolder.INSTANCE.events());
  }
}
