/*
 * Builds the V8SharedLibrary that the dispatcher and event-flow provision methods in this package
 * take as input. It forwards a Context, Uri, OkHttpClient, AnalyticsTracker, Clock and Gson to
 * SharedLibraryModule.provideSharedLibrary.
 */
package ynab.sharedlibrary;

import app.analytics.AnalyticsTracker;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;

import java.time.Clock;

import okhttp3.OkHttpClient;

import ynab.sharedlibrary.v8.V8SharedLibrary;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;

public final class V8SharedLibraryFactory implements ProvisionFactory {
    public static V8SharedLibrary createSharedLibrary(Context context, Uri uri, OkHttpClient okHttpClient, AnalyticsTracker analyticsTracker, Clock clock, Gson gson) {
        // This method keeps no instance of its own, so any sharing of the library comes from how
        // the caller scopes it.
        return Preconditions.checkNotNullFromProvides(SharedLibraryModule.INSTANCE.provideSharedLibrary(context, uri, okHttpClient, analyticsTracker, clock, gson));
    }
}
