package ynab.overview.tabs.budget.targets.editing.edittarget

import ynab.sharedlibrary.v8.TargetCustomCadence

// Allowed repeat interval for each custom cadence.
internal fun TargetCustomCadence.cadenceRange(): IntRange {
    // A monthly cadence takes an interval between 1 and 11. A yearly cadence takes one between
    // 1 and 2.
    return when (this) {
        TargetCustomCadence.Monthly -> IntRange(1, 11)
        TargetCustomCadence.Yearly -> IntRange(1, 2)
    }
}
