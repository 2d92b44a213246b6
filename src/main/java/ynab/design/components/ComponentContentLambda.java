/*
 * Adapts twelve captured values to a two-argument callback. The constructor stores them, and each
 * invoke passes all twelve unchanged to YnabIconKt.Icon, followed by its own two arguments after
 * casting, then returns that call's result.
 */
package ynab.design.components;

import androidx.compose.foundation.layout.A_2;
import androidx.compose.ui.g_2;

import w6.p_2;

public final class ComponentContentLambda implements p_2 {
    public final int stableKey;
    public final String label;
    public final g_2 modifier;
    public final androidx.compose.ui.c_2 alignment;
    public final androidx.compose.ui.layout.c_2 measurePolicy;
    public final A_2 paddingValues;
    public final Integer maxLines;
    public final int flags;
    public final long packedColor;
    public final float elevation;
    public final int count;
    public final int mask;

    /**
     * Stores each reference as given, with no copying or null checks; maxLines is a boxed Integer
     * and may be null.
     */
    public ComponentContentLambda(int stableKey, String label, g_2 modifier, androidx.compose.ui.c_2 alignment, androidx.compose.ui.layout.c_2 measurePolicy, A_2 paddingValues, Integer maxLines, int flags, long packedColor, float elevation, int count, int mask) {
        this.stableKey = stableKey;
        this.label = label;
        this.modifier = modifier;
        this.alignment = alignment;
        this.measurePolicy = measurePolicy;
        this.paddingValues = paddingValues;
        this.maxLines = maxLines;
        this.flags = flags;
        this.packedColor = packedColor;
        this.elevation = elevation;
        this.count = count;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be an androidx.compose.runtime.g_2 and obj2 an Integer, or the casts throw
        // ClassCastException; a null passes either cast unchanged.
        return YnabIconKt.Icon(this.stableKey, this.label, this.modifier, alignment, measurePolicy, paddingValues, maxLines, flags, this.packedColor, this.elevation, this.count, this.mask, (androidx.compose.runtime.g_2) obj, (Integer) obj2);
    }
}
