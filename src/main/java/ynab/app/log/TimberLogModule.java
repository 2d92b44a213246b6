/*
 * Provides a Timber tree that LogWriterFactory.INSTANCE builds from the given LogWriter.
 * checkNotNullFromProvides throws if the factory returns null.
 */
package ynab.app.log;

import co.touchlab.kermit.LogWriter;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;

import timber.log.Timber;

public final class TimberLogModule implements ProvisionFactory
{
    public static Timber.Tree provideTimberTree(LogWriter logStorage) {
        return Preconditions.checkNotNullFromProvides(LogWriterFactory.INSTANCE.createTimberTree(logStorage));
    }
}
