/*
 * Captures the arguments of one SLDualValuePickerRowKt.cadenceRow call so the call can run later
 * through the two-argument Callback2 interface. The constructor stores every parameter in the
 * public final field at the same position. invoke passes all fifteen fields in that order, then
 * the Composer and Integer it receives, and returns cadenceRow's result.
 */
package ynab.shared_library_ui.compose.viewstates;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import java.util.List;

import functions.Callback0;
import functions.Callback2;
import functions.MapperFunction;

public final class DualValuePickerRowState implements Callback2 {
    public final String label;
    public final String description;
    public final List items;
    public final int selectedIndex;
    public final List valueItems;
    public final int valueIndex;
    public final ImageVector icon;
    public final boolean enabled;
    public final Callback0 rowStyle;
    public final MapperFunction onValueChange;
    public final MapperFunction onSelectionChange;
    public final Modifier modifier;
    /**
     * The three int fields are the last stored arguments and go to cadenceRow in this order,
     * unchanged. Nothing here reads or combines them, so their meaning lies entirely in the order
     * cadenceRow expects.
     */
    public final int updateFlags;
    public final int changedFlags;
    public final int defaultFlags;

    public DualValuePickerRowState(String label, String description, List items, int selectedIndex, List valueItems, int valueIndex, ImageVector icon, boolean enabled, Callback0 rowStyle, MapperFunction onValueChange, MapperFunction onSelectionChange, Modifier modifier, int updateFlags, int changedFlags, int defaultFlags) {
        this.label = label;
        this.description = description;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.valueItems = valueItems;
        this.valueIndex = valueIndex;
        this.icon = icon;
        this.enabled = enabled;
        this.rowStyle = rowStyle;
        this.onValueChange = onValueChange;
        this.onSelectionChange = onSelectionChange;
        this.modifier = modifier;
        this.updateFlags = updateFlags;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // functions.Callback2
    public Object invoke(Object obj, Object obj2) {
        // A null obj or obj2 passes the casts and reaches cadenceRow as null. Any other
        // non-matching type throws ClassCastException before cadenceRow runs. The stored fields
        // are the same on every call, so repeated invocations differ only in these two arguments.
        return SLDualValuePickerRowKt.cadenceRow(this.label, this.description, this.items, this.selectedIndex, this.valueItems, this.valueIndex, this.icon, this.enabled, this.rowStyle, this.onValueChange, this.onSelectionChange, this.modifier, this.updateFlags, this.changedFlags, this.defaultFlags, (Composer) obj, (Integer) obj2);
    }
}
