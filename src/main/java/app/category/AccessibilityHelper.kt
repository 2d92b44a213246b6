/*
 * Configures accessibility info on a binding's root view in one of two ways. The plain setup adds
 * an action without a label and clears the state description. The collapsible-header setup adds a
 * click action with a label and a state description, both chosen from the collapsed flag. Each
 * public extension hands its work to a private helper inside configureAllyInfo.
 */
package app.category

import accessibility.addClickAction
import accessibility.configureAllyInfo
import androidx.viewbinding.ViewBinding
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import ynab.shared_library_ui.StringIds

fun ViewBinding.setupAccessibility() {
    root.configureAllyInfo {
        applyAccessibilityDefaults(this)
    }
}

private fun applyAccessibilityDefaults(info: AccessibilityNodeInfoCompat) {
    // 16 is the id of the click action; it is added without a label
    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, null))
    // Passes null, where applyCollapsibleSectionState passes a state description.
    info.stateDescription = null
}

fun ViewBinding.setCollapsibleSectionHeaderA11yStateAndAction(
    collapsed: Boolean
) {
    root.configureAllyInfo {
        // this@setCollapsibleSectionHeaderA11yStateAndAction is the ViewBinding receiver, while
        // the bare this is the node info that configureAllyInfo supplies.
        applyCollapsibleSectionState(this@setCollapsibleSectionHeaderA11yStateAndAction, collapsed, this)
    }
}

private fun applyCollapsibleSectionState(
    viewBinding: ViewBinding,
    collapsed: Boolean,
    info: AccessibilityNodeInfoCompat
) {
    // The label names what a click will do next, so a collapsed header offers "expand" and an
    // expanded one offers "collapse".
    val actionLabel =
        viewBinding.root.context.getString(if (collapsed) StringIds.expandActionLabel else StringIds.collapseActionLabel)
    info.addClickAction(actionLabel)

    // Describes the current state, which is the opposite sense of the action label chosen above.
    val stateDescription =
        viewBinding.root.context.getString(if (collapsed) StringIds.collapsedStateDescription else StringIds.expandedStateDescription)
    info.stateDescription = stateDescription
}
