/*
 * Declares storage for when the last review request happened and under which app version code.
 */
package ynab.app.inappreview

interface ReviewRequestStore {
    fun setLastRequestTimeMs(timeMs: Long)
    fun setLastRequestAppVersionCode(appVersionCode: Int)
    fun getLastRequestTimeMs(): Long
    fun getLastRequestAppVersionCode(): Int
}
