/*
 * Looks up, for an illustration drawable id, the colour resource to paint it with and an optional
 * tint, and turns that colour into a Compose Color. getIllustrationIcon and getIllustrationTint
 * each build a fixed map and index it by the id, giving null for ids not listed. illustrationColor
 * resolves the first lookup through colorResource and uses transparent when it finds nothing. No
 * state is shared between calls; each lookup builds its map again.
 */
package app.components

import app.keys.AppColors
import app.keys.DrawableResources
import androidx.compose.ui.res.colorResource
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode

// Colour resource for each illustration, or null when it has none.
fun getIllustrationIcon(illustrationId: Int): Int? {
    // The map is rebuilt on every call, and many illustrations share royal_purple_70. If two
    // DrawableResources constants held the same value, mapOf would keep the later pair. For
    // example, DrawableResources.car returns AppColors.orange.
    return mapOf(
        DrawableResources.done to AppColors.green,
        DrawableResources.drawer to AppColors.stormy_grey_70,
        DrawableResources.gift to AppColors.red,
        DrawableResources.layers to AppColors.royal_purple_70,
        DrawableResources.sheets_report to AppColors.yellow_70,
        DrawableResources.exclamation to AppColors.orange,
        DrawableResources.received to AppColors.royal_purple_70,
        DrawableResources.thermometer to AppColors.red_70,
        DrawableResources.over_budget to AppColors.royal_purple_70,
        DrawableResources.home_bills to AppColors.orange,
        DrawableResources.rocket to AppColors.red_70,
        DrawableResources.target to AppColors.royal_purple_70,
        DrawableResources.car to AppColors.orange,
        DrawableResources.money_bag to AppColors.royal_purple_70,
        DrawableResources.cash_desk to AppColors.royal_purple_70,
        DrawableResources.shift to AppColors.royal_purple_70,
        DrawableResources.lock to AppColors.royal_purple_70,
        DrawableResources.broken_down to AppColors.red_70,
        DrawableResources.groceries to AppColors.royal_purple_70,
        DrawableResources.financial_freedom to AppColors.royal_purple_70,
        DrawableResources.entertainment to AppColors.green_70,
        DrawableResources.crying to AppColors.royal_purple_70,
        DrawableResources.walking to AppColors.green_70,
        DrawableResources.car_angry to AppColors.green_70,
    )[illustrationId]
}

@Composable
fun getIllustrationTint(illustrationId: Int): Int? {
    // Only four illustrations have a tint, and each of them also has an entry in
    // getIllustrationIcon. Any other id returns null, so callers must handle the missing case.
    return mapOf(
        DrawableResources.rocket to DrawableResources.orange_70,
        DrawableResources.entertainment to DrawableResources.orange,
        DrawableResources.walking to DrawableResources.orange,
        DrawableResources.car_angry to DrawableResources.orange,
    )[illustrationId]
}

/**
 * colorResource reads resources from the current composition, which is why this can only be called
 * from composable code.
 */
@Composable
fun illustrationColor(illustrationId: Int): Color {
    // Ids with no colour entry fall back to transparent instead of failing.
    return getIllustrationIcon(illustrationId)?.let { colorResource(it) } ?: Color.Transparent
}

// No illustration has its own value, so the default is always returned.
@Composable
fun currentIconSize(illustrationId: Int): TileMode =
    emptyMap<Int, TileMode>()[illustrationId] ?: TileMode.Repeated
