package ynab.app.log;

import O5.d_2;

import storage.LogStorage;

import timber.log.a_2;

public final class TimberLogModule implements d_2
{
    /**
     * The tree is built around the LogStorage passed in, so the logger binding supplies it.
     */
    public static a_2.b_2 provideTimberTree(LogStorage logStorage) {
        return O5.c_2.c(LogWriterFactory.INSTANCE.createTimberTree(logStorage));
    }
}
