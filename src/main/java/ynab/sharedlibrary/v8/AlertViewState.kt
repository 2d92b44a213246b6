/*
 * Holds an alert's identifier, type, title, body and buttons, built from a V8 object returned by
 * the JS side. fromV8Object reads each field by key. It converts every element of the buttons
 * array with ButtonViewState's static fromV8Object, which is found once through reflection. equals
 * and hashCode combine the inherited ViewState comparison with title, body and buttons.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

open class AlertViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val title: String,
    open val body: String,
    open val buttons: List<ButtonViewState>,
) : ViewState(identifier, type) {
    companion object : DataClassFactory<AlertViewState> {
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object): AlertViewState {
            val identifier: String = v8Object.getString("identifier")
            val type = ViewStateModelType.fromV8Object(v8Object, "type")
            val title: String = v8Object.getString("title")
            val body: String = v8Object.getString("body")
            val buttonsArray = v8Object.getArray("buttons")
            // Looked up once before the loop, so a missing converter fails with
            // IllegalArgumentException before any element is read.
            val method: Method = try {
                ButtonViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
            } catch (e: Exception) {
                null
            } ?: throw IllegalArgumentException("No converter for type ${ButtonViewState::class}")
            val buttons = ArrayList<ButtonViewState>()
            // Keeps array order; an empty array gives an empty list.
            for (i in 0 until buttonsArray.length()) {
                buttons.add(method.invoke(null, buttonsArray.getObject(i)) as ButtonViewState)
            }
            return AlertViewState(identifier, type, title, body, buttons)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so an instance of a subclass never equals a plain
        // AlertViewState.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as AlertViewState

        if (title != other.title) return false
        if (body != other.body) return false
        // List equality is order-sensitive: the same buttons in another order are unequal.
        return buttons == other.buttons
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + buttons.hashCode()
        return result
    }

    override fun toString(): String {
        return "AlertViewState(identifier=$identifier, type=$type, title=$title, body=$body, buttons=$buttons)"
    }
}
