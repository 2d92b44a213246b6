/*
 * Formats a distance given in meters as a short display string. It uses feet or miles for a fixed
 * set of three-letter country codes from the default locale, and meters or kilometres everywhere
 * else.
 */
package ynab.app.location

import java.util.Locale
import kotlin.math.roundToInt

object DistanceFormatter {

    fun formatDistance(meters: Double): String {
        return when (Locale.getDefault().isO3Country) {
            "LBR",
            "USA",
            "BUR",
            "MMR" -> formatImperial(meters)
            else -> formatMetric(meters)
        }
    }

    private fun formatMetric(meters: Double): String {
        // Only distances strictly above 1000 m switch to whole kilometres, so exactly 1000 m stays
        // in meters, while 1499 m rounds to 1 km.
        return if (meters > 1000)
            String.format(null, "%,d km", (meters / 1000).roundToInt())
        else
            String.format(null, "%,d m", meters.roundToInt())
    }

    private fun formatImperial(meters: Double): String {
        // The code uses 3.28 feet per meter and switches to miles with two decimals above 5280 ft,
        // so 2000 m becomes 6560 ft and prints as 1.24 mi.
        val feet = (meters * 3.28).roundToInt()
        return if (feet > 5280)
            String.format(null, "%,.2f mi", feet / 5280f)
        else
            String.format(null, "%,d ft", feet)
    }
}
