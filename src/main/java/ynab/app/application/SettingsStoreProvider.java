package ynab.app.application;

import O5.c_2;

import O9.ConfigFlags;

public final class SettingsStoreProvider implements O5.d_2 {
    public static ConfigFlags provideSettingsStore() {
        // Returns AppModule's ConfigFlags, despite the settings-store name.
        return c_2.c(AppModule.INSTANCE.provideConfigFlags());
    }
}
