/*
 * Builds the app's navigation Uris once per instance. In-app Uris share a custom scheme read from
 * string resources and differ only by authority and path. Web Uris extend the given server Uri.
 * Derived Uris are built from earlier fields, so each base must stay declared above the fields
 * built from it.
 */
package ynab.app.start

import android.content.Context
import android.net.Uri
import ynab.app.StringIds

public class NavigationUris constructor(context: Context, serverUrl: Uri) {
    private val baseUri = Uri.Builder().scheme(context.getString(StringIds.app_scheme)).build()

    /**
     * Yields <scheme>://overview, and the children append segments, as in
     * <scheme>://overview/accounts/unapproved.
     */
    private val overviewUri = baseUri.buildUpon()
        .authority("overview")
        .build()
    public val accountsUri: Uri = overviewUri.buildUpon()
        .appendPath("accounts")
        .build()
    public val budgetUri: Uri = overviewUri.buildUpon()
        .appendPath("budget")
        .build()
    public val unapprovedUri: Uri = accountsUri.buildUpon()
        .appendPath("unapproved")
        .build()
    public val overspentUri: Uri = budgetUri.buildUpon()
        .appendPath("overspent")
        .build()

    /**
     * The explicit "/" path gives <scheme>://account-widget/, which oauthUri extends to
     * <scheme>://account-widget/oauth.
     */
    public val accountWidgetUri: Uri = baseUri.buildUpon()
        .authority("account-widget")
        .path("/")
        .build()
    private val oauthUri: Uri = accountWidgetUri.buildUpon()
        .appendPath("oauth")
        .build()
    private val oauthCompleteUri: Uri = baseUri.buildUpon()
        .authority("oauth_complete")
        .build()
    public val loginUri: Uri = baseUri.buildUpon()
        .authority("login")
        .path("/")
        .build()

    /**
     * appendPath adds segments below any path serverUrl already has, so a server path /app becomes
     * /app/settings.
     */
    public val settingsUri: Uri = serverUrl.buildUpon()
        .appendPath("settings")
        .build()
    public val googleBillingEditUri: Uri = serverUrl.buildUpon()
        .appendPath("google-billing")
        .appendPath("edit")
        .build()
    public val trialEndUri: Uri = serverUrl.buildUpon()
        .appendPath("google-billing")
        .appendPath("trialEnd")
        .build()
    private val appleCallbackUri: Uri = serverUrl.buildUpon()
        .appendPath("auth")
        .appendPath("apple")
        .appendPath("callback")
        .build()
    public val togetherUri: Uri = serverUrl.buildUpon()
        .appendPath("together")
        .build()
    private val togetherJoinUri: Uri = serverUrl.buildUpon()
        .appendPath("together")
        .appendPath("join")
        .build()

    /**
     * Maps a budget version id to a web Uri, so id "abc" gives <server>/abc/budget, with the id
     * appended as one encoded segment.
     */
    private val budgetUriForVersion: (String) -> Uri = { budgetVersionId: String ->
        serverUrl.buildUpon()
            .appendPath(budgetVersionId)
            .appendPath("budget")
            .build()
    }
}
