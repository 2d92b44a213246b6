/*
 * Whether a permission prompt was dismissed or should still be shown.
 */
package ynab.app.permissions

enum class PermissionRequestState {
    DISMISSED,
    ACTIVE
}
