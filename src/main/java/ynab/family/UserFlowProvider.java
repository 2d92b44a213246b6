package ynab.family;

import n6.u_2;

public final class UserFlowProvider implements O5.d_2 {
    /**
     * Every call wraps RefreshSignalHolder.INSTANCE.signals() again through O5.c_2.c, and nothing
     * is cached here.
     */
    public static kotlinx.coroutines.flow.h_2<u_2> getUserFlow() {
        return O5.c_2.c(RefreshSignalHolder.INSTANCE.signals());
    }
}
