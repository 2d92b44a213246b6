package ynab.overview

import androidx.navigation.ui.AppBarConfiguration

/** Up-navigation listener that delegates to [function]. */
class NavigateUpCallback(private val function: () -> Boolean) : AppBarConfiguration.OnNavigateUpListener {
  /**
   * The returned Boolean reports whether up navigation was handled.
   */
  override fun onNavigateUp() = function.invoke()
}
