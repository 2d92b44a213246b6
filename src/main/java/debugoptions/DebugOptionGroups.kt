package debugoptions

import ynab.developer_options.menu.DevOptionsGroupViewState

/** The developer options menu's groups, in the order the list shows them. */
class DebugOptionGroups(val groups: List<DevOptionsGroupViewState>)
