package ynab.app.category

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption

class CategoryActionHandler(private val analytics: AnalyticsTracker, private val callback: (CategoryAction) -> Unit) {
  fun dispatch(action: CategoryAction) {
    when (action) {
      is CategoryAction.SelectCategory -> {
        val accountId: Int? = action.category.accountId
        // A category without an account id is logged with an empty title value.
        val accountIdString: String = accountId?.toString() ?: ""
        val titleValue = DisplayOption.TitleValue(accountIdString)
        // Search takes precedence, so a searched category that has an account id still logs as
        // Searched.
        val searchTrigger = if (action.fromSearch) {
          DisplayOption.SelectionMethod.Searched
        } else if (accountId != null) {
          DisplayOption.SelectionMethod.Suggestions
        } else {
          DisplayOption.SelectionMethod.Scrolled
        }
        analytics.logEvent2(AnalyticsEvent.SetCategory(titleValue, searchTrigger))
      }
      is CategoryAction.Search -> {}
      is CategoryAction.DeselectCategory -> {}
      is CategoryAction.CreateCategory -> {
        analytics.logEvent2(AnalyticsEvent.CreatedCategory(DisplayOption.Location.CategorySheet))
      }
      is CategoryAction.CreateSplit -> {
        analytics.logEvent2(AnalyticsEvent.ClickedSplitTransaction(DisplayOption.Location.CategorySheet))
      }
    }
    // Runs after any logging, for every action, including Search and DeselectCategory, which log
    // nothing.
    callback(action)
  }
}
