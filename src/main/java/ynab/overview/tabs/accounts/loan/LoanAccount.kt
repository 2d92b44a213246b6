/*
 * Parcelable value holding a loan account's id, name and closed flag.
 */
package ynab.overview.tabs.accounts.loan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoanAccount(
    val id: String,
    val isClosed: Boolean,
    val name: String,
) : Parcelable
