/*
 * Holds the twenty-six arguments of one ValuePickerKt.textField call and makes that call runnable
 * later through Callback2. The constructor stores each parameter in the field at the same
 * position. invoke forwards all fields in that order, then the Composer and Integer it receives,
 * and returns textField's result. Four fields are themselves Callback2 values and two are
 * MapperFunction values; they are passed on as they are and never called here.
 */
package ynab.uicomponents.rows;

import androidx.compose.foundation.layout.A_2;
import androidx.compose.foundation.text.j_2;
import androidx.compose.foundation.text.k_2;
import androidx.compose.material.X_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.b1_2;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.V_2;

import functions.Callback2;
import functions.MapperFunction;

public final class ValuePickerRowViewState implements Callback2 {
    public final TextFieldValue value;
    public final MapperFunction onValueChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean readOnly;
    public final TextStyle textStyle;
    public final Callback2 leadingIcon;
    public final Callback2 trailingIcon;
    public final Callback2 supportingIcon;
    public final Callback2 errorIcon;
    public final boolean singleLine;
    public final V_2 keyboardOptions;
    public final k_2 keyboardActions;
    public final j_2 decorationBox;
    public final boolean isError;
    /**
     * maxLines and minLines arrive as the ints i and i2 and are forwarded unchecked. This class
     * does not compare them, so a minLines larger than maxLines reaches textField as given.
     */
    public final int maxLines;
    public final int minLines;
    /**
     * Two classes in this file share the simple name k_2. keyboardActions uses the imported
     * androidx.compose.foundation.text.k_2, so this field must spell out the interaction package
     * to refer to the other one.
     */
    public final androidx.compose.foundation.interaction.k_2 interactionSource;
    public final b1_2 shape;
    public final X_2 colors;
    public final A_2 contentPadding;
    public final MapperFunction placeholder;
    /**
     * Three changed-flag ints and one default-flag int are forwarded unchanged, in this order.
     * textField receives them by position, so reordering these fields or their constructor
     * parameters would change what each one means to it.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;
    public final int defaultFlags;

    /**
     * Parameters with generic names map by position: callback2 through callback24 fill
     * leadingIcon, trailingIcon, supportingIcon and errorIcon, and i3 through i6 fill the three
     * changedFlags fields and then defaultFlags. For example, passing the error icon third would
     * store it as supportingIcon.
     */
    public ValuePickerRowViewState(TextFieldValue textFieldValue, MapperFunction mapperFunction, Modifier modifier2, boolean z, boolean z2, TextStyle textStyle2, Callback2 callback2, Callback2 callback22, Callback2 callback23, Callback2 callback24, boolean z3, V_2 keyboardOptions2, k_2 keyboardActions2, j_2 decorationBox2, boolean z4, int i, int i2, androidx.compose.foundation.interaction.k_2 interactionSource2, b1_2 shape2, X_2 textFieldColors, A_2 paddingValues, MapperFunction mapperFunction2, int i3, int i4, int i5, int i6) {
        this.value = textFieldValue;
        this.onValueChange = mapperFunction;
        this.modifier = modifier2;
        this.enabled = z;
        this.readOnly = z2;
        this.textStyle = textStyle2;
        this.leadingIcon = callback2;
        this.trailingIcon = callback22;
        this.supportingIcon = callback23;
        this.errorIcon = callback24;
        this.singleLine = z3;
        this.keyboardOptions = keyboardOptions2;
        this.keyboardActions = keyboardActions2;
        this.decorationBox = decorationBox2;
        this.isError = z4;
        this.maxLines = i;
        this.minLines = i2;
        this.interactionSource = interactionSource2;
        this.shape = shape2;
        this.colors = textFieldColors;
        this.contentPadding = paddingValues;
        this.placeholder = mapperFunction2;
        this.changedFlags = i3;
        this.changedFlags1 = i4;
        this.changedFlags2 = i5;
        this.defaultFlags = i6;
    }

    @Override // functions.Callback2
    public Object invoke(Object obj, Object obj2) {
        // A null obj or obj2 passes the casts. Any other non-matching type throws
        // ClassCastException before textField runs. The stored fields are identical on every call,
        // so only the two passed-in arguments vary between invocations.
        return ValuePickerKt.textField(this.value, this.onValueChange, this.modifier, this.enabled, this.readOnly, this.textStyle, this.leadingIcon, this.trailingIcon, this.supportingIcon, this.errorIcon, this.singleLine, this.keyboardOptions, this.keyboardActions, this.decorationBox, this.isError, this.maxLines, this.minLines, this.interactionSource, this.shape, this.colors, this.contentPadding, this.placeholder, this.changedFlags, this.changedFlags1, this.changedFlags2, this.defaultFlags, (Composer) obj, (Integer) obj2);
    }
}
