/*
 * Stores the fourteen arguments of a FieldKt.hintedTextInputEntry call so that the call can run
 * later as a Callback2. invoke casts its two arguments to Composer and Integer, appends them after
 * the stored values, and returns whatever hintedTextInputEntry returns.
 */
package ynab.uicomponents.rows;

import androidx.compose.foundation.layout.H_2;
import androidx.compose.foundation.text.k_2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.V_2;
import androidx.compose.runtime.Composer;

import functions.Callback2;
import functions.MapperFunction;

import ynab.uicomponents.util.DecimalInputFilter;

public final class FieldRowViewState implements Callback2 {
    public final H_2 rowScope;
    public final TextFieldValue value;
    public final String label;
    public final k_2 textStyle;
    public final boolean enabled;
    public final V_2 keyboardOptions;
    public final MapperFunction onValueChange;
    /**
     * minWidth is a raw long and reaches hintedTextInputEntry unconverted.
     */
    public final long minWidth;
    public final Modifier modifier;
    public final DecimalInputFilter colors;
    public final FocusRequester focusRequester;
    public final int maxLines;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Parameters map to fields by position. The field named colors receives the DecimalInputFilter
     * argument, and i, i2 and i3 become maxLines, changedFlags and defaultFlags. Swapping any two
     * of these would silently shift what hintedTextInputEntry receives.
     */
    public FieldRowViewState(H_2 rowScope2, TextFieldValue textFieldValue, String str, k_2 textStyle2, boolean z, V_2 keyboardOptions2, MapperFunction mapperFunction, long j, Modifier modifier2, DecimalInputFilter decimalInputFilter, FocusRequester focusRequester2, int i, int i2, int i3) {
        this.rowScope = rowScope2;
        this.value = textFieldValue;
        this.label = str;
        this.textStyle = textStyle2;
        this.enabled = z;
        this.keyboardOptions = keyboardOptions2;
        this.onValueChange = mapperFunction;
        this.minWidth = j;
        this.modifier = modifier2;
        this.colors = decimalInputFilter;
        this.focusRequester = focusRequester2;
        this.maxLines = i;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    @Override // functions.Callback2
    public Object invoke(Object obj, Object obj2) {
        // A null obj or obj2 passes the casts. Any other non-matching type throws
        // ClassCastException before hintedTextInputEntry runs. The stored values are identical on
        // every call, so only the Composer and Integer vary between invocations.
        return FieldKt.hintedTextInputEntry(this.rowScope, this.value, this.label, this.textStyle, this.enabled, this.keyboardOptions, this.onValueChange, this.minWidth, this.modifier, this.colors, this.focusRequester, this.maxLines, this.changedFlags, this.defaultFlags, (Composer) obj, (Integer) obj2);
    }
}
