/*
 * Describes one entry of a loan progress chart: title, subtitle and descriptions, a formatted
 * amount, the entry's kind, and its share both as display text and as a raw Double. The
 * companion's fromV8Object reads each field from a V8 object by key and decodes entryType through
 * LoanAccountProgressChartEntryType. Hand-written equals, hashCode and toString give value
 * semantics on top of the ViewState base.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class LoanAccountProgressChartEntryViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val title: String,
    open val formattedAmount: String,
    open val subtitle: String,
    open val shortDescription: String,
    open val entryType: LoanAccountProgressChartEntryType,
    open val formattedPercentage: String,
    open val percentage: Double
) : ViewState(
    identifier,
    type
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class match, not is, is used because the class is open; a subclass instance
        // never equals a plain one.
        if (javaClass != other?.javaClass) return false

        other as LoanAccountProgressChartEntryViewState

        if (!super.equals(other))
            return false

        if (title != other.title) return false
        if (formattedAmount != other.formattedAmount) return false
        if (subtitle != other.subtitle) return false
        if (shortDescription != other.shortDescription) return false
        if (entryType != other.entryType) return false
        if (formattedPercentage != other.formattedPercentage) return false
        // The numeric percentage is compared as well as formattedPercentage, so two entries with
        // the same display text but different raw values are unequal.
        if (percentage != other.percentage) return false

        return true
    }

    /**
     * Uses the same 31-multiplier fold in the same field order as equals; entryType contributes
     * its enum hash and percentage its Double hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + formattedAmount.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + shortDescription.hashCode()
        result = 31 * result + entryType.hashCode()
        result = 31 * result + formattedPercentage.hashCode()
        result = 31 * result + percentage.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoanAccountProgressChartEntryViewState(identifier=$identifier, type=$type, title=$title, formattedAmount=$formattedAmount, subtitle=$subtitle, shortDescription=$shortDescription, entryType=$entryType, formattedPercentage=$formattedPercentage, percentage=$percentage)"
    }

    companion object: DataClassFactory<LoanAccountProgressChartEntryViewState> {

        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): LoanAccountProgressChartEntryViewState
        {
            return LoanAccountProgressChartEntryViewState(
                identifier = v8Object.getString("identifier"),
                type = ViewStateModelType.fromV8Object(v8Object, "type"),
                title = v8Object.getString("title"),
                formattedAmount = v8Object.getString("formattedAmount"),
                subtitle = v8Object.getString("subtitle"),
                shortDescription = v8Object.getString("shortDescription"),
                entryType = LoanAccountProgressChartEntryType.fromV8Object(v8Object, "entryType"),
                formattedPercentage = v8Object.getString("formattedPercentage"),
                percentage = v8Object.getDouble("percentage")
            )
        }
    }
}
