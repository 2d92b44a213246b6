package ynab.app.category

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption

class CategoryActionHandler(private val analytics: AnalyticsTracker, private val callback: (CategoryAction) -> Unit) {
  fun dispatch(action: CategoryAction) {
    when (action) {
      is CategoryAction.SelectCategory -> {
        val accountId: Int? = action.category.suggestionNumber
        // A category that is not a suggestion is logged with an empty position.
        val accountIdString: String = accountId?.toString() ?: ""
        val titleValue = DisplayOption.TitleValue(accountIdString)
        // Search takes precedence, so a searched category that is a suggestion still logs as
        // Searched.
        val searchTrigger = if (action.fromSearch) {
          DisplayOption.SearchTrigger.Searched
        } else if (accountId != null) {
          DisplayOption.SearchTrigger.Suggestions
        } else {
          DisplayOption.SearchTrigger.Scrolled
        }
        analytics.logEvent2(AnalyticsEvent.SetCategory(titleValue, searchTrigger))
      }
      is CategoryAction.Search -> {}
      is CategoryAction.DeselectCategory -> {}
      is CategoryAction.CreateCategory -> {
        analytics.logEvent2(AnalyticsEvent.CreatedCategory(DisplayOption.ScreenId.CategorySheet))
      }
      is CategoryAction.CreateSplit -> {
        analytics.logEvent2(AnalyticsEvent.ClickedSplitTransaction(DisplayOption.ScreenId.CategorySheet))
      }
    }
    // Runs after any logging, for every action, including Search and DeselectCategory, which log
    // nothing.
    callback(action)
  }
}
