package ynab.overview

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Holds the current app area, set from navigation events. */
class AppAreaRepo {
  /**
   * Root is the area until the first navigation sets one.
   */
  private val appArea: MutableStateFlow<AppArea> = MutableStateFlow(AppArea.Root)

  /** Read-only view of the current app area. */
  val appAreaFlow: StateFlow<AppArea> = appArea.asStateFlow()

  /** Set the current app area. */
  fun setAppArea(appArea: AppArea) {
    // StateFlow skips equal values, so setting the same area again does not notify collectors.
    this.appArea.value = appArea
  }
}
