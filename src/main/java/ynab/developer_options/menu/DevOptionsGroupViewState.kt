/*
 * One titled section of the menu, holding its rows in display order.
 */
package ynab.developer_options.menu

data class DevOptionsGroupViewState(
    val title: String,
    val options: List<DevOptionsMenuItem>,
)
