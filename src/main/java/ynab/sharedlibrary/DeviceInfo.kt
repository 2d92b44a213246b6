/*
 * Holds device and app details and hands them on as a string map. Each key is the same as the
 * property name it comes from.
 */
package ynab.sharedlibrary

class DeviceInfo
constructor(private val deviceType: String, private val deviceOS: String, private val deviceOSVersion: String, private val ynabAppVersion: String, private val locale: String) {
    fun toMap(): Map<String, String> {
        return mapOf(
            "deviceType" to deviceType,
            "deviceOS" to deviceOS,
            "deviceOSVersion" to deviceOSVersion,
            "ynabAppVersion" to ynabAppVersion,
            "locale" to locale
        )
    }
}
