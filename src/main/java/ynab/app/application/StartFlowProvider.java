package ynab.app.application;

import O5.c_2;

import ynab.app.start.DeepLinkParser;

public final class StartFlowProvider implements O5.d_2 {
    public static DeepLinkParser provideStartFlow() {
        // Returns the DeepLinkParser from AppModule.provideStartViewModel.
        return c_2.c(AppModule.INSTANCE.provideStartViewModel());
    }
}
