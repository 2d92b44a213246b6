package ynab.app.log;

import O5.d_2;

import storage.LogStorage;

public final class LogModule implements d_2
{
    /**
     * Each call creates a new log writer from LogWriterFactory. No instance is cached here.
     */
    public static LogStorage provideLogger() {
        return O5.c_2.c(LogWriterFactory.INSTANCE.createLogWriter());
    }
}
