/*
 * Enumerates three kinds of email provider a settings screen can tell apart.
 */
package ynab.uicomponents.settings

enum class SettingsEmailProvider {
    Apple,
    Email,
    Google
}
