/*
 * Provides the kermit LogWriter made by LogWriterFactory.INSTANCE, with checkNotNullFromProvides
 * rejecting a null result.
 */
package ynab.app.log;

import co.touchlab.kermit.LogWriter;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;

public final class LogModule implements ProvisionFactory
{
    public static LogWriter provideLogger() {
        return Preconditions.checkNotNullFromProvides(LogWriterFactory.INSTANCE.createLogWriter());
    }
}
