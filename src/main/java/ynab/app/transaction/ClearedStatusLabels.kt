/*
 * Maps cleared-status names to icon and colour values; unknown names fall back to the uncleared
 * entries.
 */
package ynab.app.transaction

import app.keys.AppColors
import app.keys.DrawableResources

/**
 * The fallback applies only through getValue; indexing with an unknown key such as "Pending" still
 * returns null.
 */
val clearedStatusIcons: Map<String, Int> = mapOf(
    "Uncleared" to DrawableResources.uncleared,
    "Cleared" to DrawableResources.cleared,
    "Reconciled" to DrawableResources.reconciled
).withDefault { DrawableResources.uncleared }

// Cleared and reconciled share the same color
val clearedStatusColors: Map<String, Int> = mapOf(
    "Uncleared" to AppColors.uncleared,
    "Cleared" to AppColors.cleared,
    "Reconciled" to AppColors.cleared
).withDefault { AppColors.uncleared }
