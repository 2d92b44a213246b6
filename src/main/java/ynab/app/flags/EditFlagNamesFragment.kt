/*
 * Lets the user rename the flags, listed in canonical order, and saves the names through a
 * FlagNamesManager that is created on first use on the JS dispatcher. When the view is created,
 * stored names are loaded and pushed into a state flow that the Compose list collects. Each row
 * shows its loaded name, or the localized default, until the user types. Edits go into a separate
 * map, and the save menu action copies, trims, shortens and writes that map and then notifies the
 * listener.
 */
package ynab.app.flags

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import compose.composeView
import dagger.hilt.android.AndroidEntryPoint
import ui.fragment.applyActionBarStyle
import ui.fragment.viewLifecycleScope
import app.ui.insetcolumn.YnabInsetColumn
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ynab.app.R as ThemeR
import ynab.app.R
import ynab.sharedlibrary.v8.Flag
import ynab.sharedlibrary.v8.FlagNamesManager
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.uicomponents.util.IndicationRippleProvider
import ynab.uicomponents.util.YnabDivider

@AndroidEntryPoint
class EditFlagNamesFragment : FlagsHiltFragment(), MenuProvider {

  /**
   * Listener for significant events in the flag name editing flow. The nearest parent of this
   * fragment that implements it, either a fragment or the host activity, is notified.
   */
  interface EditFlagNamesListener {
    /**
     * Notifies that the user has saved any changes they made to flag names, if any.
     */
    fun onFlagNamesSaved()
  }

  @Inject
  lateinit var sharedLibrary: V8SharedLibrary

  /**
   * Starts lazily, so the manager is created at the first await, after V8 is initialized. Loading
   * and saving share one instance, tied to the fragment's lifecycle rather than the view's.
   */
  private val flagNamesManagerDeferred = lifecycleScope.async(start = CoroutineStart.LAZY) {
    withContext(sharedLibrary.jsDispatcher) {
      FlagNamesManager.createInstance(sharedLibrary.awaitInitializedV8())
    }
  }

  /**
   * Null until loading finishes; rows then show their default names.
   */
  private val mutableViewState: MutableStateFlow<Map<Flag, String?>?> = MutableStateFlow(null)
  val viewStateFlow: StateFlow<Map<Flag, String?>?> = mutableViewState.asStateFlow()

  /**
   * Holds the names to save. User edits write here, and loading fills only the flags not yet
   * present, so names typed before the load finishes are kept.
   */
  private val flagNames = mutableMapOf<Flag, String?>()

  private var listener: EditFlagNamesListener? = null

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // Runs in the view's scope, so loading is cancelled with the view and repeats when the view is
    // recreated.
    viewLifecycleScope.launch {
      val flagNames = withContext(sharedLibrary.jsDispatcher) {
        flagNamesManagerDeferred.await().getFlagNames()
      }
      applyViewState(flagNames)
    }

    // The save menu is shown only while the view is at least started, and it is removed with the
    // view.
    requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.STARTED)
    applyActionBarStyle()

    return composeView {
      val viewState by viewStateFlow.collectAsStateWithLifecycle()
      IndicationRippleProvider {
        renderFlagList(viewState)
      }
    }
  }

  override fun onCreateMenu(
      menu: Menu,
      menuInflater: MenuInflater
  ) {
    menuInflater.inflate(R.menu.flags_edit, menu)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // A parent fragment takes precedence over the activity; the listener stays null if neither
    // implements the interface.
    listener = parentFragment as? EditFlagNamesListener ?: activity as? EditFlagNamesListener
  }

  override fun onDetach() {
    super.onDetach()
    listener = null
  }

  override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
    return when (menuItem.itemId) {
      R.id.menu_save -> {
        saveFlagNames()
        // Called as soon as the save is launched, because saveFlagNames returns before the write
        // completes.
        listener!!.onFlagNamesSaved()
        true
      }
      else -> false
    }
  }

  @Composable private fun renderFlagList(viewState: Map<Flag, String?>?) = YnabInsetColumn(
      modifier = Modifier.padding(16.dp),
      spacing = 0.dp,
  ) {
    val flags = Flag.canonicalFlagOrder
    flags.forEachIndexed { index, flag ->
      FlagNameRow(flag, viewState?.get(flag))
      // Places dividers only between rows, never after the last one.
      if (index != Flag.canonicalFlagOrder.lastIndex) {
        YnabDivider()
      }
    }
  }

  @Composable fun FlagNameRow(
      flag: Flag,
      flagName: String?,
      modifier: Modifier = Modifier,
  ) {
    val defaultName = stringResource(flag.stringResourceId)

    var hasBeenEdited by remember { mutableStateOf(false) }
    // The first value is the loaded name if one exists, otherwise the localized default.
    var text by remember { mutableStateOf(if (flagName != null) flagName else defaultName) }
    // Until the first edit, a later non-null name replaces the text. For example, the default
    // "Red" becomes "Bills" once loading delivers "Bills", but text the user has typed is kept.
    if (flagName != null && !hasBeenEdited) {
      text = flagName
    }

    Row(
        modifier = modifier.height(48.dp),
        content = {
          FlagIcon(flag, false, Modifier.padding(horizontal = 15.dp).align(Alignment.CenterVertically))
          BasicTextField(
              value = text,
              onValueChange = {
                if (it.length <= FlagNamesManager.MAX_UTF16_STRING_LENGTH) {
                  // Any change longer than the limit is rejected whole, so a long paste leaves the
                  // text unchanged instead of truncating it.
                  hasBeenEdited = true
                  text = it
                  flagNames[flag] = text
                }
              },
              modifier = Modifier.fillMaxWidth().align(Alignment.CenterVertically),
              singleLine = true,
              textStyle = LocalTextStyle.current.copy(
                  color = colorResource(ThemeR.color.flag_name_text)
              )
          )
        }
    )
  }

  private fun applyViewState(viewState: Map<Flag, String?>) {
    mutableViewState.value = viewState
    // Flags already in flagNames are skipped because they hold the user's edits.
    viewState.forEach { (flag, name) -> if (flag !in flagNames) flagNames[flag] = name }
  }

  private fun saveFlagNames() {
    // Copied so that edits made while the save is running do not change what is written.
    val namesToSave = flagNames.toMap()
    viewLifecycleScope.launch(sharedLibrary.jsDispatcher) {
      // Saving finishes even if the launching scope is cancelled.
      withContext(NonCancellable) {
        // Each name is trimmed and then cut to the limit, and null stays null. For example, "
        // Bills  " is saved as "Bills".
        flagNamesManagerDeferred.await().setFlagNames(namesToSave.mapValues { (_, name) ->
          name?.trim()?.take(FlagNamesManager.MAX_UTF16_STRING_LENGTH)
        })
      }
    }
  }
}
