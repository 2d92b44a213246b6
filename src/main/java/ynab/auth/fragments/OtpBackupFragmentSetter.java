/*
 * Static setter that stores the given Uri directly in an OtpBackupFragment's serverUrl field.
 */
package ynab.auth.fragments;

import android.net.Uri;

public final class OtpBackupFragmentSetter {
    public static void injectUri(OtpBackupFragment fragment, Uri serverUrl) {
        fragment.serverUrl = serverUrl;
    }
}
