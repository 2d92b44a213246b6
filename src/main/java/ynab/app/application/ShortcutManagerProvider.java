package ynab.app.application;

import O5.c_2;

import android.content.Context;
import android.content.pm.ShortcutManager;

/**
 * Static factory; holds no state, so each call asks SystemServices again.
 */
public final class ShortcutManagerProvider implements O5.d_2 {

    public static ShortcutManager provideShortcutManager(Context context) {
        return c_2.c(SystemServices.INSTANCE.provideShortcutManager(context));
    }
}
