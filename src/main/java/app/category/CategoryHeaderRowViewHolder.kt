/*
 * Binds a category header row: it sets the label and the row's spoken description, then chooses
 * behaviour by mode. In Default and Assign the row becomes a collapsible section toggle with an
 * expand/collapse icon. In Edit, clicks are turned off and the icon is hidden. Because holders are
 * reused, each branch sets the icon visibility and the root's click state again.
 */
package app.category

import android.view.View
import app.bindings.IconLabelBinding
import ynab.shared_library_ui.DrawableIds
import ynab.shared_library_ui.budget.BudgetRowMode
import ynab.shared_library_ui.collapsibleSectionId
import ynab.shared_library_ui.categoryHeaderTitle
import ynab.shared_library_ui.formatCategoryHeaderTitle
import ynab.sharedlibrary.v8.CategoryHeaderRowViewState
import ynab.ui_utils.context

class CategoryHeaderRowViewHolder(
    binding: IconLabelBinding,
    actionHandler: (CategoryAction) -> Unit,
) : BudgetRowViewHolder<CategoryHeaderRowViewState, IconLabelBinding>(binding, actionHandler) {

    /**
     * Only state, mode and collapsed affect this row; the other parameters are accepted to fit the
     * shared onBind signature but are not read here.
     */
    override fun onBind(
        state: CategoryHeaderRowViewState,
        mode: BudgetRowMode,
        isSelected: Boolean,
        progressBarsEnabled: Boolean,
        collapsed: Boolean,
        highlightForDebugging: Boolean,
        categoryMenuViewState: CategoryMenuViewState?,
    ) {
        binding.label.setText(state.label)
        setRowDescription(binding, state)
        // Default and Assign bind identically. Calling setOnClickListener in bindSectionClick
        // makes the root clickable again, which undoes an earlier Edit-mode bind.
        when (mode) {
            BudgetRowMode.Default -> bindCommonAccessibility(binding, state, collapsed)
            BudgetRowMode.Assign -> bindCommonAccessibility(binding, state, collapsed)
            // Hiding the icon here is not sticky, because setCollapseIcon makes it visible again
            // on the next Default or Assign bind.
            BudgetRowMode.Edit -> {
                makeRootNonClickable(binding)
                hideCollapseExpandIcon(binding)
                binding.setupAccessibility()
            }
        }
    }

    private fun bindCommonAccessibility(
        viewBinding: IconLabelBinding,
        state: CategoryHeaderRowViewState,
        collapsed: Boolean,
    ) {
        bindSectionClick(
            binding = viewBinding,
            sectionId = state.collapsibleSectionId(),
            collapsed = collapsed,
            a11ySectionTitle = state.formatCategoryHeaderTitle(context),
        )
        setCollapseIcon(viewBinding, collapsed)
        viewBinding.setCollapsibleSectionHeaderA11yStateAndAction(collapsed)
    }

    private fun hideCollapseExpandIcon(binding: IconLabelBinding) {
        binding.icon.visibility = View.GONE
    }

    private fun makeRootNonClickable(binding: IconLabelBinding) {
        binding.root.isClickable = false
    }

    /**
     * The lambda captures collapsed as it was at bind time. A click therefore reports the
     * pre-toggle state, and the row must be rebound before the next click carries the new value.
     */
    private fun bindSectionClick(binding: IconLabelBinding, sectionId: String, collapsed: Boolean, a11ySectionTitle: String) {
        binding.root.setOnClickListener {
            sendAction(CategoryAction.SectionToggled(sectionId, collapsed, a11ySectionTitle))
        }
    }

    private fun setCollapseIcon(binding: IconLabelBinding, currentlyCollapsed: Boolean) {
        binding.icon.visibility = View.VISIBLE
        // For example, collapsed = true shows collapsedSectionIcon and collapsed = false shows
        // expandedSectionIcon.
        binding.icon.setImageResource(
            if (currentlyCollapsed) DrawableIds.collapsedSectionIcon else DrawableIds.expandedSectionIcon,
        )
    }

    private fun setRowDescription(binding: IconLabelBinding, state: CategoryHeaderRowViewState) {
        binding.root.contentDescription = categoryHeaderTitle(state, context)
    }
}
