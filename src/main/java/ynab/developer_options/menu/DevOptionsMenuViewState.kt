package ynab.developer_options.menu

/** The developer options menu: its option groups in display order. */
data class DevOptionsMenuViewState(val optionGroups: List<DevOptionsGroupViewState>)
