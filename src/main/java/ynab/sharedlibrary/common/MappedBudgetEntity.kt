/*
 * Holds a string-keyed map of loosely typed values and reads them back as typed values by field
 * name. A missing or null number reads as 0, and a missing date string reads as null. Each getter
 * reads the map on every call, so later changes to fields show at once.
 */
package ynab.sharedlibrary.common

import java.io.Serializable
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

import timber.log.Timber

open class MappedBudgetEntity : Serializable {

    var fields: MutableMap<String, Any?> = HashMap()

    fun getEntityId(): String? {
        return getStringField("entityId")
    }

    /**
     * A value that is not a Number is caught here, logged and read as 0.
     */
    fun getIntField(fieldName: String): Int {
        try {
            return (fields[fieldName] as Number?)?.toInt() ?: 0
        } catch (e: Exception) {
            Timber.e(e, "Couldn't convert field '%s' to int (value '%s')", fieldName, fields[fieldName])
            return 0
        }
    }

    fun getLocalDateField(fieldName: String): LocalDate? {
        val string = getStringField(fieldName)

        return if (string != null) LocalDate.parse(string, DateTimeFormatter.ISO_LOCAL_DATE) else null
    }

    fun getLongField(fieldName: String): Long {
        return (fields[fieldName] as Number?)?.toLong() ?: 0
    }

    /**
     * The text must be a full year-month-day date; the day is parsed and then dropped.
     */
    fun getYearMonthField(fieldName: String): YearMonth? {
        val string = getStringField(fieldName)

        return if (string != null) YearMonth.parse(string, DateTimeFormatter.ISO_LOCAL_DATE) else null
    }

    fun getStringField(fieldName: String): String? {
        return fields[fieldName] as String?
    }

    companion object

}
