/*
 * Holds category and group name lists read from a V8 JavaScript object, with value equality over
 * the ViewState base fields and both lists. The companion factory turns each V8 array into a
 * Kotlin list through ListConverters.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

import java.lang.reflect.InvocationTargetException

open class CategoryRecategorizationViewState (
    override val identifier: String,
    override val type: ViewStateModelType,
    open val categories: List<String>,
    open val groups: List<String>
) : ViewState(identifier, type) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes keeps equals symmetric, since this class is open to
        // subclassing.
        if (javaClass != other?.javaClass) return false

        other as CategoryRecategorizationViewState

        // List equality is element by element and order-sensitive, so the same names in a
        // different order do not match.
        return super.equals(other) &&
                categories == other.categories &&
                groups == other.groups
}

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Each step multiplies by 31 and adds the next part; for example, with a base hash of 1,
        // the next result is 31 + categories.hashCode().
        result = 31 * result + categories.hashCode()
        result = 31 * result + groups.hashCode()
        return result
    }

    override fun toString(): String =
        "CategoryRecategorizationViewState(" +
                "identifier=$identifier, " +
                "type=$type, " +
                "categories=$categories, " +
                "groups=$groups" +
                ")"

    companion object : DataClassFactory<CategoryRecategorizationViewState> {
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object): CategoryRecategorizationViewState {
            // The keys "categories" and "groups" must name array properties on the JavaScript
            // object.
            return CategoryRecategorizationViewState (
                identifier = v8Object.getString("identifier"),
                type = ViewStateModelType.fromV8Object(v8Object, "type"),
                categories = ListConverters.toList(v8Object.getArray("categories")),
                groups = ListConverters.toList(v8Object.getArray("groups"))
            )
        }
    }
}
