package app.category

import accessibility.addClickAction
import accessibility.configureAllyInfo
import androidx.viewbinding.ViewBinding
import m0.t_2
import ynab.shared_library_ui.StringIds

fun ViewBinding.setupAccessibility() {
    root.configureAllyInfo {
        applyAccessibilityDefaults(this)
    }
}

private fun applyAccessibilityDefaults(info: t_2) {
    // 16 is the id of the click action; it is added without a label
    info.a0(t_2.a_2(16, null))
    // Passes null to N0, where applyCollapsibleSectionState passes a state description.
    info.N0(null)
}

fun ViewBinding.setCollapsibleSectionHeaderA11yStateAndAction(
    collapsed: Boolean
) {
    root.configureAllyInfo {
        applyCollapsibleSectionState(this@setCollapsibleSectionHeaderA11yStateAndAction, collapsed, this)
    }
}

private fun applyCollapsibleSectionState(
    viewBinding: ViewBinding,
    collapsed: Boolean,
    info: t_2
) {
    // The label names what a click will do, so a collapsed section offers the expand label.
    val actionLabel =
        viewBinding.root.context.getString(if (collapsed) StringIds.expandActionLabel else StringIds.collapseActionLabel)
    info.addClickAction(actionLabel)

    // Unlike the label, this describes the section's current state.
    val stateDescription =
        viewBinding.root.context.getString(if (collapsed) StringIds.collapsedStateDescription else StringIds.expandedStateDescription)
    info.N0(stateDescription)
}
