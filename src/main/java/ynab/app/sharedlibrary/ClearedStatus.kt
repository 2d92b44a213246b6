package ynab.app.sharedlibrary

/**
 * Mobile-specific enum wrapping the cleared status names used by the shared library.
 */
enum class ClearedStatus(val slName: String) {
    CLEARED("Cleared"),
    UNCLEARED("Uncleared"),
    RECONCILED("Reconciled");

    companion object {
        /**
         * Keyed by slName; duplicate names would keep only the last entry.
         */
        val statusesBySlName: Map<String, ClearedStatus> =
            ClearedStatus.entries.associateBy { it.slName }
    }
}
