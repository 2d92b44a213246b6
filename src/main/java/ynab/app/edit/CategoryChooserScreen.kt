/*
 * Shows a search field above a sectioned category list and turns the user's actions into
 * CategoryAction dispatches on the supplied handler. The typed text lives in local state and does
 * three jobs: it is passed to onSearchTextChanged on every change, it names the optional
 * create-category row, and it marks a selection as made from search. The search field is focused
 * when the screen first appears, and focus is dropped once the list starts scrolling.
 */
package ynab.app.edit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import strings.Strings
import ynab.app.category.CategoryAction
import ynab.app.category.CategoryActionHandler
import ynab.app.category.CategorySections
import ynab.app.category.CategorySectionsSelectionStyle
import ynab.app.category.NewCategoryConfiguration
import ynab.uicomponents.text.SearchBar

@Composable
fun CategoryChooserScreen(
  viewState: CategoryChooserViewState,
  onCategoryAction: CategoryActionHandler,
  onSearchTextChanged: suspend (String) -> Unit,
  modifier: Modifier = Modifier,
) {
  val focusRequester = remember { FocusRequester() }
  val focusManager = LocalFocusManager.current
  // The text is kept only here and survives recompositions, so the caller learns of it only
  // through onSearchTextChanged.
  var searchText by remember { mutableStateOf("") }
  val searchAction = stringResource(Strings.searchPlaceholder)

  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    SearchBar(
      searchText = searchText,
      onTextChange = { searchText = it },
      modifier = Modifier.focusRequester(focusRequester),
      hint = searchAction,
    )

    // Keyed on Unit, so this runs once each time the screen enters composition.
    LaunchedEffect(Unit) {
      focusRequester.requestFocus()
    }

    // This restarts on every new text value, and a still-running call for the previous text is
    // cancelled, so only the latest query runs to completion.
    LaunchedEffect(searchText) {
      onSearchTextChanged(searchText)
    }

    // The create row reuses the current search text, so typing "Gym" offers to create a category
    // named "Gym".
    val configuration = if (viewState.showNewCategoryButton) {
      NewCategoryConfiguration(
        name = searchText,
        onClick = { onCategoryAction.dispatch(CategoryAction.CreateCategory(searchText)) },
      )
    } else {
      null
    }
    val scrollState = rememberLazyListState()
    // A null section list is shown as empty, and fromSearch is true whenever any search text is
    // present.
    CategorySections(
      categorySections = viewState.categorySections.orEmpty(),
      newCategoryConfiguration = configuration,
      selectedCategoryIds = viewState.selectedCategoryIds,
      selectionStyle = viewState.selectionStyle,
      lazyColumnState = scrollState,
      disabledCategoryId = viewState.disabledCategoryId,
      onCategorySelected = { category ->
        onCategoryAction.dispatch(
          CategoryAction.SelectCategory(
            category = category,
            fromSearch = searchText.isNotEmpty(),
          )
        )
      },
      onCategoryDeselected = { category ->
        onCategoryAction.dispatch(CategoryAction.DeselectCategory(category))
      },
    )

    // Hide the keyboard once the user starts scrolling the list
    LaunchedEffect(scrollState.isScrollInProgress) {
      // The effect reruns each time scrolling starts or stops, and focus is cleared only when
      // scrolling starts.
      if (scrollState.isScrollInProgress) {
        focusManager.clearFocus()
      }
    }
  }
}
