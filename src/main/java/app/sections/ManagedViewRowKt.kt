/*
 * Draws one row of the managed-view list. The row has an optional delete button or a spacer on the
 * left, the view name, and a drag handle or edit icon on the right. ManagedViewRow chooses each
 * edge from the view state. When animated, it wraps each edge in AnimatedContent, and the two
 * private transition helpers make the content slide in and out when the state changes.
 */
package app.sections

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.buttons.IconButton
import app.buttons.iconTintRes
import app.keys.AppColors
import app.keys.AppSpacing
import app.keys.CategoryOverviewRowIcon
import app.keys.TextStyles
import icons.Icons
import icons.dragHandle
import icons.SubtractCircleIcon
import ynab.focusedviews.FocusedViewStrings
import ynab.uicomponents.dragdroplist.dragDropListTarget

@Composable
fun ManagedViewRow(
	viewState: ManagedViewRowViewState,
	onClick: () -> Unit,
	onDelete: () -> Unit,
	modifier: Modifier = Modifier,
	animated: Boolean = true,
	onTouchingDragTarget: (Boolean) -> Unit = {},
) {
	var modifier = modifier
		.heightIn(min = AppSpacing.edgeSize())

	// The row gets click handling only when canEdit is true, so rows that can't be edited ignore
	// taps.
	if (viewState.canEdit) {
		modifier = modifier
			.clickable { onClick() }
	}

	val backgroundColor = colorResource(AppColors.rowBackground)

	Row(
		modifier = modifier
			.background(backgroundColor),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically
	) {
		// Unlike the right edge, the animated branch keys only on canDelete. A rename alone does
		// not replay the left slide.
		if (!animated) {
			LeftEdgeContent(viewState.canDelete, viewState.viewName, onDelete)
		} else {
			AnimatedContent(
				targetState = viewState.canDelete,
				transitionSpec = { leftEdgeTransform() },
				contentAlignment = Alignment.CenterStart,
				label = "LeftEdgeContent animated content",
			) { LeftEdgeContent(it, viewState.viewName, onDelete) }
		}

		Text(
			color = colorResource(AppColors.textPrimary),
			style = TextStyles.textStyle14Alt,
			text = viewState.viewName,
		)

		// This weighted spacer takes the leftover width, which pushes the right edge content to
		// the end of the row.
		Spacer(modifier = Modifier.weight(1f))

		if (!animated) {
			RightEdgeContent(viewState.canEdit, viewState.canReorder, onTouchingDragTarget)
		} else {
			// This keys on the whole data-class state, so any field change, including a rename,
			// replays the slide even when canEdit and canReorder stay the same.
			AnimatedContent(
				targetState = viewState,
				transitionSpec = { rightEdgeTransform() },
				contentAlignment = Alignment.CenterEnd,
				label = "RightEdgeContent animated content",
			) { RightEdgeContent(it.canEdit, it.canReorder, onTouchingDragTarget) }
		}
	}
}

@Composable
private fun RightEdgeContent(
	canEdit: Boolean,
	canReorder: Boolean,
	onTouchingDragTarget: (Boolean) -> Unit
) {
	// canReorder wins over canEdit. A reorderable row shows only the drag handle, and a row with
	// neither flag shows nothing on the right.
	if (canReorder) {
		// The drag target is the whole edge-sized box, not just the icon. Touches anywhere in it
		// are reported through onTouchingDragTarget.
		Box(
			modifier = Modifier
				.width(AppSpacing.edgeSize())
				.dragDropListTarget(onTouchingDragTarget),
			contentAlignment = Alignment.CenterEnd
		) {
			Icon(
				Icons.dragHandle,
				contentDescription = null,
				modifier = Modifier.padding(end = 16.dp),
				tint = colorResource(AppColors.dragHandleTint)
			)
		}
	} else if (canEdit) {
		CategoryOverviewRowIcon(
			modifier = Modifier.padding(end = 16.dp),
			icon = null
		)
	}
}

@Composable
private fun LeftEdgeContent(
	canDelete: Boolean?,
	name: String,
	onDelete: () -> Unit
) {
	// The three states give three left edges. True shows the delete button, and false leaves an
	// edge-sized blank. Null leaves only a 16dp gap.
	when (canDelete) {
		// The content description is the delete string, a space, and the view name, so each row's
		// delete button is labelled with its own row.
		true -> IconButton(
			icon = Icons.SubtractCircleIcon,
			contentDescription = stringResource(FocusedViewStrings.deleteContentDescription) + " " + name,
			onClick = onDelete,
			tint = iconTintRes()
		)

		false -> Spacer(modifier = Modifier.size(AppSpacing.edgeSize()))

		null -> Spacer(modifier = Modifier.size(16.dp))
	}
}

/**
 * New content slides in toward the left while the old content slides out toward the right. Setting
 * clip to false lets the sliding content draw outside the bounds while the size changes.
 */
private fun <S> AnimatedContentTransitionScope<S>.leftEdgeTransform() = slideIntoContainer(
	towards = AnimatedContentTransitionScope.SlideDirection.Left
).togetherWith(slideOutOfContainer(
	towards = AnimatedContentTransitionScope.SlideDirection.Right
)).using(
	SizeTransform(clip = false)
)

/**
 * This mirrors leftEdgeTransform: incoming content slides toward the right and outgoing content
 * slides toward the left, also unclipped.
 */
private fun <S> AnimatedContentTransitionScope<S>.rightEdgeTransform() = slideIntoContainer(
	towards = AnimatedContentTransitionScope.SlideDirection.Right
).togetherWith(slideOutOfContainer(
	towards = AnimatedContentTransitionScope.SlideDirection.Left
)).using(
	SizeTransform(clip = false)
)
