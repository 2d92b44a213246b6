/*
 * Records fifteen arguments for TextFieldRow.textFieldRow and replays them when invoked as a
 * Callback2 with a Composer and an Integer. Each constructor parameter goes into the field at the
 * same position. invoke passes the fields in that order, followed by the two cast arguments, and
 * returns textFieldRow's result.
 */
package ynab.uicomponents.rows;

import androidx.compose.foundation.text.k_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.V_2;
import androidx.compose.runtime.Composer;

import functions.Callback2;
import functions.MapperFunction;

import ynab.uicomponents.util.DecimalInputFilter;

public final class TextFieldRowViewState implements Callback2 {
    public final TextFieldValue value;
    public final String label;
    public final MapperFunction onValueChange;
    public final Modifier modifier;
    public final ImageVector icon;
    public final boolean enabled;
    public final boolean readOnly;
    public final k_2 textStyle;
    public final V_2 keyboardOptions;
    public final DecimalInputFilter colors;
    public final FocusRequester focusRequester;
    /**
     * Unlike the int fields, maxLines is a boxed Integer, so it can hold null. This class forwards
     * it to textFieldRow without unboxing it.
     */
    public final Integer maxLines;
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    /**
     * The trailing ints i, i2 and i3 become changedFlags, changedFlags1 and defaultFlags. This
     * order matters because textFieldRow receives them by position, so reordering parameters or
     * fields would shift their meaning.
     */
    public TextFieldRowViewState(TextFieldValue textFieldValue, String str, MapperFunction mapperFunction, Modifier modifier2, ImageVector imageVector, boolean z, boolean z2, k_2 textStyle2, V_2 keyboardOptions2, DecimalInputFilter decimalInputFilter, FocusRequester focusRequester2, Integer num, int i, int i2, int i3) {
        this.value = textFieldValue;
        this.label = str;
        this.onValueChange = mapperFunction;
        this.modifier = modifier2;
        this.icon = imageVector;
        this.enabled = z;
        this.readOnly = z2;
        this.textStyle = textStyle2;
        this.keyboardOptions = keyboardOptions2;
        this.colors = decimalInputFilter;
        this.focusRequester = focusRequester2;
        this.maxLines = num;
        this.changedFlags = i;
        this.changedFlags1 = i2;
        this.defaultFlags = i3;
    }

    @Override // functions.Callback2
    public Object invoke(Object obj, Object obj2) {
        // A null obj or obj2 passes the casts and is forwarded as null. Any other non-matching
        // type throws ClassCastException before textFieldRow runs. Every call replays the same
        // stored fields, so results differ only through the Composer and Integer passed in.
        return TextFieldRow.textFieldRow(this.value, this.label, this.onValueChange, this.modifier, this.icon, this.enabled, this.readOnly, this.textStyle, this.keyboardOptions, this.colors, this.focusRequester, this.maxLines, this.changedFlags, this.changedFlags1, this.defaultFlags, (Composer) obj, (Integer) obj2);
    }
}
