/*
 * Wraps the Material pull-refresh indicator in the app's background and content colors, pinned to
 * the top center of the enclosing Box.
 */
package ynab.uicomponents.util

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.keys.AppColors
import androidx.compose.ui.res.colorResource

/**
 * As a BoxScope extension, it can only be called inside a Box. The top-center alignment is
 * appended after the caller's modifier, and scale = true makes the indicator grow and shrink with
 * the pull.
 */
@Composable
fun BoxScope.YnabPullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshState,
    modifier: Modifier = Modifier
) = PullRefreshIndicator(
    refreshing = refreshing,
    state = state,
    modifier = modifier.align(Alignment.TopCenter),
    backgroundColor = colorResource(AppColors.pullRefreshBackground),
    contentColor = colorResource(AppColors.pullRefreshContent),
    scale = true,
)
