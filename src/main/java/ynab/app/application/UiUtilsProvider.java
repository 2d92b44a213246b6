package ynab.app.application;

import O5.c_2;

import app.resources.ResourceStringProvider;

public final class UiUtilsProvider implements O5.d_2 {
    public static ynab.ui_utils.StringResolver provideUiUtils(ResourceStringProvider resources) {
        // Builds the StringResolver from the given ResourceStringProvider.
        return c_2.c(AppModule.INSTANCE.provideUiResources(resources));
    }
}
