/*
 * Holds an alert card's header image, title, body and buttons as an immutable value built from a
 * V8 object. The companion factory reads each field under a fixed key. equals and hashCode run the
 * ViewState part first and then these four fields in declaration order.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import ynab.sharedlibrary.v8.ListConverters.getConvertibleObjects

open class AlertCardViewState constructor(
    override val identifier: String,
    override val type: ViewStateModelType,
    val headerImageDescriptor: ViewStateModelImageDescriptor,
    val title: String,
    val body: String,
    val buttons: List<ButtonViewState>
    ) : ViewState(identifier, type) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match means an instance of a subclass never equals an AlertCardViewState.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as AlertCardViewState

        if (headerImageDescriptor != other.headerImageDescriptor) return false
        if (title != other.title) return false
        if (body != other.body) return false
        if (buttons != other.buttons) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running hash by 31 before adding the next field, in the order
        // base, header image, title, body and buttons.
        return 31 * (31 * (31 * (31 * super.hashCode() + headerImageDescriptor.hashCode()) + title.hashCode()) + body.hashCode()) + buttons.hashCode()
    }

    override fun toString(): String {
        return "AlertCardViewState(identifier=${identifier}, type=${type}, headerImageDescriptor=${headerImageDescriptor}, title=${title}, body=${body}, buttons=${buttons})"
    }

    companion object : DataClassFactory<AlertCardViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): AlertCardViewState {
// The header image is parsed by its own factory from the headerImageDescriptor key. The buttons
// array is turned into a list by getConvertibleObjects.
return AlertCardViewState(identifier = v8Object.getString("identifier"), type = ViewStateModelType.fromV8Object(v8Object, "type"), headerImageDescriptor = ViewStateModelImageDescriptor.fromV8Object(v8Object, "headerImageDescriptor"), title = v8Object.getString("title"), body = v8Object.getString("body"), buttons = v8Object.getArray("buttons").getConvertibleObjects())

        }
    }
}
