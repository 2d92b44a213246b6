/*
 * Returns an axis range from 0 to the largest age plus 10%, rounded up to a multiple of 10 and at
 * least 10; a max age of 45 gives (0, 50).
 */
package chart2

import kotlin.math.ceil
import ynab.overview.tabs.reflect.features.ageofmoney.data.MonthlyAgeOfMoney

fun List<MonthlyAgeOfMoney>.computeAxisRange(): Pair<Int, Int> {
    require(isNotEmpty())

    val dataPointAgeMax = maxOf { it.age }

    val axisMax =
        ceil((dataPointAgeMax * 1.1).toFloat() / 10) * 10

    return Pair(0, axisMax.toInt().coerceAtLeast(10))
}
