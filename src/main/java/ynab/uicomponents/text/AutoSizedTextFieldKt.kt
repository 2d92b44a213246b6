/*
 * Shows a one-line editable text field whose font size shrinks to fit the width and height of its
 * container. The text is measured as a one-line Paragraph at the range's maximum size. The size
 * then steps down through the range, with a new measure at each step. The final size goes to
 * BasicTextField. Most parameters pass straight through, but the caller's modifier sizes the outer
 * box and contentDescription becomes the field's semantics text.
 */
package ynab.uicomponents.text

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.sp

/**
 * Sizing restarts at the maximum on every recomposition, so deleting characters lets the font grow
 * back.
 */
@Composable
fun AutoSizedTextField(
  value: TextFieldValue,
  fontSizeRange: FontSizeRange,
  onValueChange: (TextFieldValue) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  readOnly: Boolean = false,
  textStyle: TextStyle = TextStyle.Default,
  keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
  keyboardActions: KeyboardActions = KeyboardActions.Default,
  visualTransformation: VisualTransformation = VisualTransformation.None,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  cursorBrush: Brush = SolidColor(Color.Black),
  decorationBox:
    @Composable
    (innerTextField: @Composable () -> Unit) -> Unit =
    @Composable { innerTextField -> innerTextField() },
  contentDescription: String? = null,
) {
    // The box's maxWidth and maxHeight are the limits the text must fit. fillMaxWidth makes the
    // width limit the full width the parent allows.
    BoxWithConstraints(modifier.fillMaxWidth(), Alignment.Center) {
        // This is a plain local, not Compose state. measureParagraph reads it each time it is
        // called, so each call measures at the current size.
        var fontSize = fontSizeRange.max.value
        val measureParagraph =
            @Composable {
                // Only value.text is measured, so visualTransformation has no effect on the chosen
                // size. With one line and no ellipsis, maxIntrinsicWidth gives the full unwrapped
                // width.
                Paragraph(
                  text = value.text,
                  style = textStyle.copy(fontSize = fontSize.sp),
                  constraints = Constraints(maxWidth = with(LocalDensity.current) { maxWidth.roundToPx() }),
                  density = LocalDensity.current,
                  fontFamilyResolver = createFontFamilyResolver(LocalContext.current),
                  maxLines = 1,
                  ellipsis = false,
                )
            }
        var paragraph = measureParagraph()
        // Shrink the font step by step until the single-line text fits the available space.
        with(LocalDensity.current) {
            // Each pass lowers the size by one step and measures again, so the first size that
            // fits wins. For example, with a max of 24 and a step of 2, it tries 24, 22, 20 and so
            // on. The loop runs until the text fits both the width and the height, or the size
            // reaches the range's minimum.
            while (fontSize > fontSizeRange.min.value &&
              (paragraph.maxIntrinsicWidth > maxWidth.toPx() ||
              paragraph.height > maxHeight.toPx())) {
                // The clamp makes the last step land exactly on the minimum. For example, max 24,
                // step 5 and min 12 try 24, 19, 14, 12. At the minimum the loop stops even if the
                // text still overflows.
                fontSize = (fontSize - fontSizeRange.step.value).coerceAtLeast(fontSizeRange.min.value)
                paragraph = measureParagraph()
            }
        }
        // The caller's modifier is used on the box, so the field gets only this semantics
        // modifier, or none.
        val textFieldModifier =
            if (contentDescription != null) {
                Modifier.semantics { text = AnnotatedString(contentDescription) }
            } else {
                Modifier
            }
        // singleLine matches the one-line measurement, so the field draws at the size that was
        // checked.
        BasicTextField(
          value = value,
          onValueChange = onValueChange,
          modifier = textFieldModifier,
          enabled = enabled,
          readOnly = readOnly,
          textStyle = textStyle.copy(fontSize = fontSize.sp),
          keyboardOptions = keyboardOptions,
          keyboardActions = keyboardActions,
          singleLine = true,
          visualTransformation = visualTransformation,
          interactionSource = interactionSource,
          cursorBrush = cursorBrush,
          decorationBox = decorationBox,
        )
    }
}
