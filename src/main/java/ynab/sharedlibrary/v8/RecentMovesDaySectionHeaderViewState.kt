/*
 * Holds the labels for a day section header in the recent moves list, built from a V8 object by
 * the companion's fromV8Object. Equality and hashing add the three labels to whatever ViewState
 * itself compares.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class RecentMovesDaySectionHeaderViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val dayLabel: String?,
    open val dateLabel: String,
    open val accessibilityLabel: String?
) : ViewState(identifier, type) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using an is check keeps equality symmetric for this open
        // class, because a subclass instance never equals a base instance.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        // The cast cannot fail, since the javaClass check above proved the exact class.
        other as RecentMovesDaySectionHeaderViewState

        if (dayLabel != other.dayLabel) return false
        if (dateLabel != other.dateLabel) return false
        if (accessibilityLabel != other.accessibilityLabel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Null labels hash as 0, consistent with equals treating two nulls as equal.
        result = 31 * result + (dayLabel?.hashCode() ?: 0)
        result = 31 * result + dateLabel.hashCode()
        result = 31 * result + (accessibilityLabel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RecentMovesDaySectionHeaderViewState(" +
            "identifier=$identifier, " +
            "type=$type, " +
            "dayLabel=$dayLabel, " +
            "dateLabel=$dateLabel, " +
            "accessibilityLabel=$accessibilityLabel" +
        ")"
    }

    companion object : DataClassFactory<RecentMovesDaySectionHeaderViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): RecentMovesDaySectionHeaderViewState {
            // The two nullable labels are read through getNullable, while dateLabel is read as a
            // required string.
            return RecentMovesDaySectionHeaderViewState(
                identifier = v8Object.getString("identifier"),
                type = ViewStateModelType.fromV8Object(v8Object, "type"),
                dayLabel = v8Object.getNullable("dayLabel", V8Object::getString),
                dateLabel = v8Object.getString("dateLabel"),
                accessibilityLabel = v8Object.getNullable("accessibilityLabel", V8Object::getString)
            )
        }
    }
}
