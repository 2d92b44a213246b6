package ynab.category_wizard.selection

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.ui.res.colorResource

/**
 * One option of a wizard selection list: a rounded row whose border and fill show whether it is
 * selected. A tap calls onClick; the row is announced with the given role.
 */
@Composable
internal fun SelectionOption(
    text: String,
    selected: Boolean,
    role: Role,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(8.dp)
    Text(
        text = text,
        style = TextStyles.textStyle16,
        color = colorResource(AppColors.textPrimary),
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .selectable(selected = selected, role = role, onClick = onClick)
            .background(colorResource(if (selected) AppColors.divider else AppColors.background))
            .border(
                BorderStroke(if (selected) 2.dp else 1.dp, colorResource(if (selected) AppColors.textPrimary else AppColors.categoryListBorder)),
                shape,
            )
            .padding(16.dp),
    )
}
