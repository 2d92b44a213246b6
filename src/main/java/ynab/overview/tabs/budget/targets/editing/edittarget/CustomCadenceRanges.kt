package ynab.overview.tabs.budget.targets.editing.edittarget

import ranges.NumberRange
import ynab.sharedlibrary.v8.TargetCustomCadence

// Allowed repeat interval for each custom cadence.
internal val TargetCustomCadence.cadenceRange: NumberRange
    get() {
        // A monthly cadence takes an interval between 1 and 11. A yearly cadence takes one between
        // 1 and 2.
        return when (this) {
            TargetCustomCadence.Monthly -> NumberRange(1, 11)
            TargetCustomCadence.Yearly -> NumberRange(1, 2)
        }
    }
