package ynab.overview.tabs.reflect.features.spendingbreakdown

import androidx.annotation.StringRes

/** An information message of the spending breakdown screen: a title and a body, shown as an alert. */
data class SplitData(@StringRes val titleRes: Int, @StringRes val bodyRes: Int)
