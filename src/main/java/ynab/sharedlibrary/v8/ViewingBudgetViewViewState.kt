/*
 * Holds a budget view's title and buttons on top of the identifier and type passed to ViewState.
 * The companion's fromV8Object reads the identifier, type, title and buttons fields of a V8 object
 * to build an instance. equals, hashCode and toString are written by hand so that title and
 * buttons take part alongside the parent's behaviour.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class ViewingBudgetViewViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val title: String,
    open val buttons: List<ButtonViewState>,
) : ViewState(identifier, type) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance is never equal to a base
        // instance even when every field matches.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ViewingBudgetViewViewState

        if (title != other.title) return false
        return buttons == other.buttons
    }

    override fun hashCode(): Int {
        // Starts from the parent's hash and mixes in title and buttons, matching the fields that
        // equals compares.
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + buttons.hashCode()
        return result
    }

    override fun toString(): String {
        return "ViewingBudgetViewViewState(" +
            "identifier=$identifier, " +
            "type=$type, " +
            "title=$title, " +
            "buttons=$buttons" +
            ")"
    }
    
    companion object : DataClassFactory<ViewingBudgetViewViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): ViewingBudgetViewViewState {
            return ViewingBudgetViewViewState(
                identifier = v8Object.getString("identifier"),
                type = ViewStateModelType.fromV8Object(v8Object, "type"),
                title = v8Object.getString("title"),
                buttons = ListConverters.fromArray<ButtonViewState>(v8Object.getArray("buttons")),
            )
        }
    }
}
