/*
 * Holds one detail row of a recent-moves group as an immutable value built from a JavaScript
 * object in V8. The hand-written equals, hashCode and toString cover the five row fields, and
 * equals and hashCode pass the inherited part to ViewState. The companion's fromV8Object reads
 * each property by name and converts nested values into Kotlin types.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException

public open class RecentMovesGroupDetailRowViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    public open val amountMoved: ThemedCurrencyAmount,
    public open val isMovingFromCategory: Boolean,
    public open val categoryButton: RecentMovesButtonViewState,
    public open val shouldShowBottomDivider: Boolean,
    public open val accessibilityLabel: String?
) : ViewState(identifier, type) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a subclass instance never equals a base instance even
        // when all fields are the same.
        if (javaClass != other?.javaClass) return false

        other as RecentMovesGroupDetailRowViewState

        return super.equals(other) &&
            amountMoved == other.amountMoved &&
            isMovingFromCategory == other.isMovingFromCategory &&
            categoryButton == other.categoryButton &&
            shouldShowBottomDivider == other.shouldShowBottomDivider &&
            accessibilityLabel == other.accessibilityLabel
    }

    /**
     * Mixes in the same fields that equals compares, so equal rows hash alike. For example, a
     * super hash of 1 and an amountMoved hash of 2 give 31*1+2 = 33 before the next field is
     * added. A null accessibilityLabel adds 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + amountMoved.hashCode()
        result = 31 * result + isMovingFromCategory.hashCode()
        result = 31 * result + categoryButton.hashCode()
        result = 31 * result + shouldShowBottomDivider.hashCode()
        result = 31 * result + (accessibilityLabel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RecentMovesGroupDetailRowViewState(identifier=$identifier, type=$type, " +
            "amountMoved=$amountMoved, isMovingFromCategory=$isMovingFromCategory, " +
            "categoryButton=$categoryButton, shouldShowBottomDivider=$shouldShowBottomDivider, " +
            "accessibilityLabel=$accessibilityLabel)"
    }

    public companion object : DataClassFactory<RecentMovesGroupDetailRowViewState> {
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object): RecentMovesGroupDetailRowViewState {
            // categoryButton must convert to a RecentMovesButtonViewState, or the cast throws
            // ClassCastException. accessibilityLabel is the only property read as nullable.
            return RecentMovesGroupDetailRowViewState(
                identifier = v8Object.getString("identifier"),
                type = ViewStateModelType.fromV8Object(v8Object, "type"),
                amountMoved = v8Object.getThemedCurrencyAmount("amountMoved"),
                isMovingFromCategory = v8Object.getBoolean("isMovingFromCategory"),
                categoryButton = v8Object.getObject("categoryButton").toViewState() as RecentMovesButtonViewState,
                shouldShowBottomDivider = v8Object.getBoolean("shouldShowBottomDivider"),
                accessibilityLabel = v8Object.getNullable("accessibilityLabel", V8Object::getString),
            )
        }
    }
}
