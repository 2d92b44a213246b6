/*
 * Drives the fresh start screen by turning user actions into view states and one-shot events. On
 * creation it checks on jsDispatcher whether the user may fresh start, and picks the owner or
 * non-owner state. Pressing fresh start shows a waiting state, runs the fresh start, then emits a
 * Placeholder event. Any failure shows an error alert instead, and dismissing the alert clears it.
 */
package ynab.app.freshstart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class FreshStartViewModel(
    private val jsDispatcher: CoroutineDispatcher,
    private val canFreshStart: CanFreshStartUseCase,
    private val freshStart: FreshStartUseCase,
) : ViewModel() {

  private val mutableState = MutableStateFlow<FreshStartViewState>(FreshStartViewState.Initializing)

  val state: StateFlow<FreshStartViewState> = mutableState.asStateFlow()

  /**
   * Buffered, so a successful fresh start can send its event without suspending while nothing
   * collects.
   */
  private val eventChannel = Channel<Placeholder>(Channel.BUFFERED)

  val events: Flow<Placeholder> = eventChannel.receiveAsFlow()

  init {
    viewModelScope.launch(jsDispatcher) {
      if (canFreshStart.execute()) {
        mutableState.value = FreshStartViewState.ForOwner(waiting = false)
      } else {
        mutableState.value = FreshStartViewState.ForNonOwner
      }
    }
  }

  fun onAction(action: FreshStartAction) {
    when (action) {
      FreshStartAction.DismissedAlert -> {
        resetState()
      }
      FreshStartAction.PressedFreshStart -> {
        doFreshStart()
      }
    }
  }

  private fun doFreshStart() {
    // Runs on viewModelScope's dispatcher; the use case switches to the shared library's
    // dispatcher itself.
    viewModelScope.launch {
      try {
        mutableState.value = FreshStartViewState.ForOwner(waiting = true)
        freshStart.execute()
        eventChannel.send(Placeholder)
      } catch (_: Exception) {
        mutableState.value = FreshStartViewState.ForOwner(showErrorAlert = true)
      }
    }
  }

  private fun resetState() {
    mutableState.value = FreshStartViewState.ForOwner()
  }
}
