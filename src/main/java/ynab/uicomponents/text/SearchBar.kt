/*
 * Draws a 54dp search bar: a row with a single-line text field and an animated clear icon, with a
 * divider below it when enabled is true. SearchBar keeps its own copy of the text in remembered
 * state. Typing, clearing and the keyboard's search action all read or write that copy, then
 * report to the caller through onTextChange or onSubmit. SearchTextField builds the field from
 * BasicTextField and the Material decoration box. searchBarColors supplies its colors from app
 * color resources.
 */
package ynab.uicomponents.text

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles
import icons.CloseCircleFill
import icons.Icons
import ynab.uicomponents.R
import ynab.uicomponents.util.YnabDivider as AppDivider
import ynab.uicomponents.util.defaultYnabTextFieldColors as appTextFieldColors

// Single-line text field with a thin indicator line and no label or icons.
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SearchTextField(
    value: String,
    onValueChange: (String) -> Unit,
    textStyle: TextStyle,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    placeholder: @Composable () -> Unit,
    colors: TextFieldColors,
    modifier: Modifier = Modifier,
) {
    // The indicator line, the field and the decoration box share this one source, so all three see
    // the same focus state and switch between focused and unfocused colors together.
    val interactionSource = remember { MutableInteractionSource() }
    // BasicTextField takes no colors object, so the text color is copied into the style and the
    // cursor color is passed as a brush, both taken from the same colors.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = with(TextFieldDefaults) {
            // indicatorLine is an extension declared inside TextFieldDefaults and is only
            // reachable in this scope. The caller's modifier is applied first, before fillMaxWidth
            // and the line.
            modifier
                .fillMaxWidth()
                .indicatorLine(
                    enabled = true,
                    isError = false,
                    interactionSource = interactionSource,
                    colors = colors,
                    focusedIndicatorLineThickness = 0.5.dp,
                    unfocusedIndicatorLineThickness = 0.5.dp,
                )
        },
        textStyle = textStyle.copy(color = colors.textColor(enabled = true).value),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor(isError = false).value),
        decorationBox = { innerTextField ->
            TextFieldDefaults.TextFieldDecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = placeholder,
                colors = colors,
                contentPadding = PaddingValues(vertical = 4.dp),
            )
        },
    )
}

/**
 * searchText only seeds the field. Later text changes come back through onTextChange.
 */
@Composable
fun SearchBar(
    searchText: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hint: String = "",
    onClear: (String) -> String = { "" },
    onSubmit: (String) -> Unit = {},
    enabled: Boolean = true,
) {
    // remember has no key, so this state is set from searchText only on first composition. Later
    // searchText values passed in do not replace what the field shows.
    var internalText by remember { mutableStateOf(searchText) }
    Column(
        modifier = modifier
            .height(54.dp)
            .background(colorResource(AppColors.searchBackground)),
        verticalArrangement = Arrangement.Center,
    ) {
        // The weighted row fills whatever height of the 54dp column the divider leaves.
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Together with the spacer at the end of the row, this gives 16dp of padding on each
            // side.
            Spacer(modifier = Modifier.width(16.dp))
            // The weight lets the field take the width left over after the spacers and the clear
            // icon. Each edit updates internalText first, then passes that same value to
            // onTextChange. The search IME action calls onSubmit with the current internalText,
            // and the default onSubmit does nothing.
            SearchTextField(
                value = internalText,
                onValueChange = { newText ->
                    internalText = newText
                    onTextChange(internalText)
                },
                textStyle = TextStyles.textStyle14,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(
                    onSearch = { onSubmit(internalText) }
                ),
                placeholder = {
                    Text(
                        text = hint,
                        color = colorResource(AppColors.searchContent),
                        style = TextStyles.textStyle14
                    )
                },
                colors = searchBarColors(),
                modifier = Modifier.weight(1f, true),
            )
            // The clear icon is shown only while the text is non-empty, so it hides again once a
            // clear leaves the text empty.
            AnimatedVisibility(
                visible = internalText.isNotEmpty(),
                enter = slideInHorizontally {
                    // The lambda gets the content's full width and returns it as the start offset,
                    // so the icon enters from one full width to the right while fading in.
                    it
                } + fadeIn(),
                exit = slideOutHorizontally {
                    // Mirrors the enter animation: the icon slides out a full width to the right
                    // while fading out.
                    it
                } + fadeOut(),
                content = {
                    Spacer(modifier = Modifier.width(8.dp))
                    Icon(
                        imageVector = Icons.CloseCircleFill,
                        contentDescription = stringResource(R.string.clear_search),
                        modifier = Modifier
                            .clickable {
                                // The clear callback maps the current text to the new text. With
                                // the default, "coffee" becomes "", onTextChange receives "", and
                                // the icon animates away.
                                internalText = onClear(internalText)
                                onTextChange(internalText)
                            },
                        tint = colorResource(AppColors.searchContent),
                    )
                }
            )
            Spacer(modifier = Modifier.width(16.dp))
        }
        // enabled decides only whether the divider is drawn. The field itself is always built with
        // enabled = true.
        if (enabled) {
            AppDivider()
        }
    }
}

/**
 * Reads resources, so it must be called from composition, as SearchBar does.
 */
@Composable
private fun searchBarColors(): TextFieldColors {
    // One content color serves as the text color and the base for both indicator alphas.
    val textColor = colorResource(AppColors.searchContent)
    // The focused indicator uses the high content alpha and the unfocused one the medium alpha, so
    // the line looks stronger while the field has focus.
    return appTextFieldColors(
        textColor = textColor,
        backgroundColor = colorResource(AppColors.searchBackground),
        focusedIndicatorColor = textColor.copy(alpha = ContentAlpha.high),
        unfocusedIndicatorColor = textColor.copy(alpha = ContentAlpha.medium),
        trailingIconColor = colorResource(AppColors.searchContent),
        placeholderColor = colorResource(AppColors.searchContent),
    )
}
