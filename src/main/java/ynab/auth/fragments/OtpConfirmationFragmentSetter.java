/*
 * Static setter that stores the given Uri directly in an OtpConfirmationFragment's serverUrl
 * field.
 */
package ynab.auth.fragments;

import android.net.Uri;

public final class OtpConfirmationFragmentSetter {
    public static void injectUri(OtpConfirmationFragment fragment, Uri serverUrl) {
        fragment.serverUrl = serverUrl;
    }
}
