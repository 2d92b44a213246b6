package ynab.uicomponents.util

import androidx.fragment.app.Fragment

/**
 * Creates an [AutoClearedValue] bound to this fragment
 */
fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)
