/*
 * Lists parcelable guidance destinations. Each one carries a deep link string that toUri parses
 * for navigation.
 */
package ynab.guidance

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class GuidanceNavigationDestination private constructor(private val destinationUriString: String) : Parcelable {
    fun toUri(): Uri {
        return Uri.parse(destinationUriString)
    }

    @Parcelize
    data object AddAccountsIntroduction : GuidanceNavigationDestination(guidanceUri("add_accounts_introduction"))
}
