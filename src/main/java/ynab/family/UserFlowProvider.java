package ynab.family;

import dagger.internal.Preconditions;
import kotlin.Unit;

public final class UserFlowProvider {
    /**
     * Every call wraps RefreshSignalHolder.INSTANCE.signals() again through Preconditions.checkNotNullFromProvides, and nothing
     * is cached here.
     */
    public static kotlinx.coroutines.flow.MutableSharedFlow<Unit> getUserFlow() {
        return Preconditions.checkNotNullFromProvides(RefreshSignalHolder.INSTANCE.signals());
    }
}
