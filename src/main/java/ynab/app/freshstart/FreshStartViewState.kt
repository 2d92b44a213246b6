/*
 * Three screen states, and only the owner state carries flags, which default to false.
 */
package ynab.app.freshstart

sealed interface FreshStartViewState{
	data object Initializing : FreshStartViewState
	data class ForOwner (val waiting: Boolean = false, val showErrorAlert: Boolean = false) : FreshStartViewState
	data object ForNonOwner : FreshStartViewState
}
