/*
 * Binds a checked flag, three strings and a click callback so that ToggleRow.toggleSemantics can
 * later be applied as a one-argument MapperFunction to a SemanticsPropertyReceiver.
 */
package ynab.uicomponents.rows;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import functions.MapperFunction;

public final class SelectableRowSemanticsAction implements MapperFunction {
    public final boolean checked;
    public final String title;
    public final String subtitle;
    public final String description;
    public final MapperFunction onClick;

    public SelectableRowSemanticsAction(boolean z, String str, String str2, String str3, MapperFunction mapperFunction) {
        this.checked = z;
        this.title = str;
        this.subtitle = str2;
        this.description = str3;
        this.onClick = mapperFunction;
    }

    @Override // functions.MapperFunction
    public Object invoke(Object obj) {
        // The argument must be a SemanticsPropertyReceiver or null; otherwise the cast throws
        // ClassCastException. The bound values do not change between calls.
        return ToggleRow.toggleSemantics(this.checked, this.title, this.subtitle, this.description, this.onClick, (SemanticsPropertyReceiver) obj);
    }
}
