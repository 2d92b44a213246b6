/*
 * Pairs each app theme with a display string resource and a fixed integer id for persistence.
 */
package ynab.app.theme

import ynab.app.StringIds2

enum class AppTheme(val displayRes: Int, val storageId: Int) {
    Light(StringIds2.appThemeLight, 0),
    Dark(StringIds2.appThemeDark, 1),
    MatchSystem(StringIds2.appThemeMatchSystem, 2);

    companion object {
        fun fromStorageId(storedId: Int): AppTheme? {
            // Ids that match no constant yield null.
            return values().firstOrNull { it.storageId == storedId }
        }
    }
}
