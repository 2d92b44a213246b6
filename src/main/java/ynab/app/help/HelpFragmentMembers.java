/*
 * Six static setters, each assigning one passed-in dependency straight to a field of a
 * HelpFragment. Each writes a different field, so their order does not matter, and none of them
 * checks for null.
 */
package ynab.app.help;

import app.analytics.AnalyticsTracker;

import app.network2.ConnectivityTracker;

import app.userstore.FeatureFlagStore;

import android.net.Uri;

import ynab.app.contact.HelpService;
import ynab.app.web.WebApiHeaders;

public final class HelpFragmentMembers
{
    public static void injectAnalytics(HelpFragment injectee, AnalyticsTracker analytics)
    {
        injectee.analytics = analytics;
    }

    public static void injectConnectivityTracker(HelpFragment injectee, ConnectivityTracker connectivityTracker)
    {
        injectee.connectivityTracker = connectivityTracker;
    }

    public static void injectAppSettings(HelpFragment injectee, FeatureFlagStore appSettings)
    {
        injectee.appSettings = appSettings;
    }

    /**
     * Writes the helpService field, despite the method's name.
     */
    public static void injectContactService(HelpFragment injectee, HelpService helpService)
    {
        injectee.helpService = helpService;
    }

    /**
     * The Uri is stored in serverUrl.
     */
    public static void injectUri(HelpFragment injectee, Uri value)
    {
        injectee.serverUrl = value;
    }

    /**
     * The WebApiHeaders go into standardHeaders.
     */
    public static void injectWebService(HelpFragment injectee, WebApiHeaders value)
    {
        injectee.standardHeaders = value;
    }

}
