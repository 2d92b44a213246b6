/*
 * Binds a category group row in three modes. In Default and Assign the row is a read-only
 * collapsible section header showing the available and assigned amounts. In Edit the name becomes
 * an editable field whose changes are sent as CategoryAction values, and remove, add-subcategory
 * and menu buttons appear. onBind drops the previous TextWatcher and records currentState and
 * currentMode, which listeners later read through isAddSubCategoryAllowed, and only then
 * dispatches to a mode binder. Every binder sets visibility and listeners explicitly, because one
 * holder is reused across rows and modes. menuButtonTapListener must be assigned before any
 * Edit-mode bind.
 */
package app.category

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.KeyListener
import android.text.method.MovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.BudgetCategoryGroupRowBinding
import ynab.shared_library_ui.DrawableIds
import ynab.shared_library_ui.StringIds
import ynab.shared_library_ui.budget.BudgetRowMode
import ynab.shared_library_ui.describeRow
import ynab.shared_library_ui.describeRowName
import ynab.shared_library_ui.collapsibleSectionId
import ynab.sharedlibrary.v8.MasterCategoryRowViewState
import ynab.ui_utils.context

class MasterCategoryRowViewHolder(
    viewBinding: BudgetCategoryGroupRowBinding,
    actionHandler: ((CategoryAction) -> Unit)?,
) : BudgetRowViewHolder<MasterCategoryRowViewState, BudgetCategoryGroupRowBinding>(viewBinding, actionHandler) {

    /**
     * These values are saved from the field at construction. disableNameEditing sets the field's
     * movementMethod and keyListener to null, so enableNameEditing restores these saved values.
     */
    private val defaultMovementMethod: MovementMethod = viewBinding.editPrimary.movementMethod
    private val defaultKeyListener: KeyListener = viewBinding.editPrimary.keyListener
    /**
     * Holds the watcher that is currently attached so that onBind and disableNameEditing can
     * detach it. A leftover watcher would keep sending actions for a row the holder no longer
     * shows.
     */
    private var nameWatcher: TextWatcher? = null
    /**
     * Assigned in onBind before any mode binder runs. isAddSubCategoryAllowed reads both fields,
     * so it cannot be used before the first bind.
     */
    private lateinit var currentMode: BudgetRowMode
    private lateinit var currentState: MasterCategoryRowViewState

    /**
     * bindEditMode hands this listener to buttonThird. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var menuButtonTapListener: View.OnClickListener

    val primaryEditText
        get() = binding.editPrimary

    override fun onBind(
        state: MasterCategoryRowViewState,
        mode: BudgetRowMode,
        isSelected: Boolean,
        progressBarsEnabled: Boolean,
        collapsed: Boolean,
        highlightForDebugging: Boolean,
        categoryMenuViewState: CategoryMenuViewState?,
    ) {
        // The old watcher is removed before the setText below. Otherwise setting the new row's
        // name would fire the previous row's watcher and send RenameRequested with the wrong
        // identifier.
        binding.editPrimary.removeTextChangedListener(nameWatcher)
        nameWatcher = null
        currentState = state
        currentMode = mode
        // No watcher is attached at this point. Only enableNameEditing attaches one, and only in
        // Edit mode.
        binding.editPrimary.setText(state.name)

        when (mode) {
            BudgetRowMode.Default -> bindDefaultMode(binding, state, progressBarsEnabled, collapsed)
            BudgetRowMode.Assign -> bindAssignMode(binding, state, collapsed)
            BudgetRowMode.Edit -> bindEditMode(binding, state)
        }
    }

    // --- Shared display/behavior helpers ---

    private fun hideSecondaryAndTertiary(viewBinding: BudgetCategoryGroupRowBinding) {
        viewBinding.textSecondaryLabel.visibility = View.GONE
        viewBinding.textSecondaryValue.visibility = View.GONE
        viewBinding.textTertiaryLabel.visibility = View.GONE
        viewBinding.textTertiaryValue.visibility = View.GONE
    }

    private fun hideCollapseExpandIcon(viewBinding: BudgetCategoryGroupRowBinding) {
        viewBinding.collapseExpandIcon.visibility = View.GONE
    }

    private fun makeRootNonClickable(viewBinding: BudgetCategoryGroupRowBinding) {
        viewBinding.root.isClickable = false
    }

    /**
     * For example, empty input returns the placeholder string, and "Bills" returns "", which
     * clears the hint.
     */
    private fun emptyNameHint(input: CharSequence) = if (input.isEmpty()) context.getString(StringIds.categoryNamePlaceholder) else ""

    /**
     * Narrows the first column as the font scale grows above 1.
     */
    private fun columnPercentForFontScale(fontScale: Float) = 1 - fontScale.coerceAtLeast(1f) * .3f

    /**
     * The guideline's percent sets the width of the first column. Assigning the params back to the
     * view makes it lay out again with the new value.
     */
    private fun setColumn1Percent(viewBinding: BudgetCategoryGroupRowBinding, percent: Float) {
        val groupAnchorParams = viewBinding.guidelineColumn1.layoutParams as ConstraintLayout.LayoutParams
        groupAnchorParams.guidePercent = percent
        viewBinding.guidelineColumn1.layoutParams = groupAnchorParams
    }

    /**
     * As in the header row, collapsed is captured at bind time, so the action carries the state
     * from before the toggle.
     */
    private fun bindSectionClick(viewBinding: BudgetCategoryGroupRowBinding, sectionId: String, collapsed: Boolean, a11ySectionTitle: String) {
        viewBinding.root.setOnClickListener {
            sendAction(CategoryAction.SectionToggled(sectionId, collapsed, a11ySectionTitle))
        }
    }

    /**
     * This is the compact two-amount layout, with the secondary label kept to one line and
     * ellipsized at the end.
     */
    private fun bindAvailableAndAssigned(viewBinding: BudgetCategoryGroupRowBinding, state: MasterCategoryRowViewState) {
        viewBinding.textSecondaryLabel.apply {
            visibility = View.VISIBLE
            text = state.availableCurrencyLabel
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        viewBinding.textSecondaryValue.apply {
            visibility = View.VISIBLE
            text = state.available.formattedAmount
        }
        viewBinding.textTertiaryLabel.apply {
            visibility = View.VISIBLE
            text = state.assignedLabel
        }
        viewBinding.textTertiaryValue.apply {
            visibility = View.VISIBLE
            text = state.displayAssignment.formattedAmount
        }
    }

    /**
     * Only the available label is shown. maxLines and ellipsize are reset so that a bind through
     * bindAvailableAndAssigned on this reused holder does not leave the label clipped.
     */
    private fun bindAvailableOnly(viewBinding: BudgetCategoryGroupRowBinding, state: MasterCategoryRowViewState) {
        viewBinding.textSecondaryLabel.apply {
            visibility = View.VISIBLE
            text = state.availableLabel
            maxLines = Integer.MAX_VALUE
            ellipsize = null as? TextUtils.TruncateAt
        }
        viewBinding.textSecondaryValue.apply { visibility = View.GONE }
        viewBinding.textTertiaryLabel.apply { visibility = View.GONE }
        viewBinding.textTertiaryValue.apply { visibility = View.GONE }
    }

    private fun setCollapseIcon(viewBinding: BudgetCategoryGroupRowBinding, currentlyCollapsed: Boolean) {
        viewBinding.collapseExpandIcon.visibility = View.VISIBLE
        viewBinding.collapseExpandIcon.setImageResource(if (currentlyCollapsed) DrawableIds.collapsedSectionIcon else DrawableIds.expandedSectionIcon)
    }

    private fun setRowDescription(
        viewBinding: BudgetCategoryGroupRowBinding,
        state: MasterCategoryRowViewState,
        includeAmounts: Boolean,
    ) {
        viewBinding.root.contentDescription = describeRow(state, context, includeAmounts)
    }

    private val isAddSubCategoryAllowed: Boolean
        get() = currentState.canAddSubCategory && currentMode == BudgetRowMode.Edit &&
            (!currentState.isDraft || binding.editPrimary.text.isNotEmpty())

    // --- Mode binders ---

    private fun bindAssignMode(viewBinding: BudgetCategoryGroupRowBinding, state: MasterCategoryRowViewState, collapsed: Boolean) {
        // Assign mode always shows both amounts, includes them in the description and keeps the
        // first column at 0.7.
        bindSectionClick(viewBinding, state.collapsibleSectionId(), collapsed, describeRowName(state, context))
        setCollapseIcon(viewBinding, collapsed)
        viewBinding.setCollapsibleSectionHeaderA11yStateAndAction(collapsed)
        disableNameEditing(binding.editPrimary)
        bindAvailableAndAssigned(viewBinding, state)
        setRowDescription(viewBinding, state, includeAmounts = true)
        setColumn1Percent(viewBinding, .7f)
        // Edit-only controls are hidden here, and the menu listener is cleared so that a previous
        // Edit bind cannot still open the menu.
        viewBinding.imageRemove.visibility = View.GONE
        viewBinding.imageAddButton.visibility = View.GONE
        viewBinding.buttonThird.visibility = View.GONE
        viewBinding.buttonThird.setOnClickListener(null)
    }

    private fun bindDefaultMode(
        viewBinding: BudgetCategoryGroupRowBinding,
        state: MasterCategoryRowViewState,
        progressBarsEnabled: Boolean,
        collapsed: Boolean,
    ) {
        bindSectionClick(viewBinding, state.collapsibleSectionId(), collapsed, describeRowName(state, context))
        setCollapseIcon(viewBinding, collapsed)
        viewBinding.setCollapsibleSectionHeaderA11yStateAndAction(collapsed)
        disableNameEditing(binding.editPrimary)

        // There are three cases. With progress bars off, both amounts show. With bars on and the
        // section collapsed, both amounts show as well. With bars on and the section expanded,
        // only the available label shows, amounts are left out of the description, and the first
        // column narrows with font scale.
        if (progressBarsEnabled) {
            if (collapsed) {
                bindAvailableAndAssigned(viewBinding, state)
                setRowDescription(viewBinding, state, includeAmounts = true)
                setColumn1Percent(viewBinding, .7f)
            } else {
                bindAvailableOnly(viewBinding, state)
                setRowDescription(viewBinding, state, includeAmounts = false)
                val fontScale = context.resources.configuration.fontScale
                // Worked values: fontScale 1.0 gives 1 - 0.3 = 0.7, and 1.3 gives 1 - 0.39 = 0.61.
                // A value of 0.85 is raised to 1 first, so it also gives 0.7.
                setColumn1Percent(viewBinding, columnPercentForFontScale(fontScale))
            }
        } else {
            bindAvailableAndAssigned(viewBinding, state)
            setRowDescription(viewBinding, state, includeAmounts = true)
            setColumn1Percent(viewBinding, .7f)
        }
        viewBinding.imageRemove.visibility = View.GONE
        viewBinding.imageAddButton.visibility = View.GONE
        viewBinding.buttonThird.visibility = View.GONE
        viewBinding.buttonThird.setOnClickListener(null)
    }

    private fun bindEditMode(viewBinding: BudgetCategoryGroupRowBinding, state: MasterCategoryRowViewState) {
        // The root stops responding to taps and the collapse icon is hidden, because in Edit the
        // row is not a section toggle.
        makeRootNonClickable(viewBinding)
        hideCollapseExpandIcon(viewBinding)
        viewBinding.setupAccessibility()

        // Only a renamable group gets an editable field and a watcher. disableNameEditing also
        // detaches any watcher.
        if (state.canBeRenamed) enableNameEditing(viewBinding.editPrimary, state) else disableNameEditing(viewBinding.editPrimary)
        hideSecondaryAndTertiary(viewBinding)
        setRowDescription(viewBinding, state, includeAmounts = false)
        setColumn1Percent(viewBinding, .7f)

        // remove button (edit mode)
        if (state.canBeRemoved) {
            viewBinding.imageRemove.visibility = View.VISIBLE
            viewBinding.imageRemove.contentDescription = context.getString(StringIds.removeCategoryContentDescription, state.name)
            viewBinding.imageRemove.setOnClickListener {
                // If a watcher is attached, this setText fires afterTextChanged with text equal to
                // state.name. IdentifierDraftToggled is therefore sent before IdentifierRemoved.
                viewBinding.editPrimary.setText(state.name)
                sendAction(CategoryAction.IdentifierRemoved(state.identifier))
            }
        } else {
            viewBinding.imageRemove.visibility = View.GONE
        }

        // add sub category button
        viewBinding.imageAddButton.apply {
            // The button is shown only when the group allows subcategories in Edit mode and is not
            // an unnamed draft. For example, a draft with empty text hides it, and typing one
            // character makes the watcher show it.
            visibility = if (isAddSubCategoryAllowed) View.VISIBLE else View.GONE
            contentDescription = context.getString(StringIds.addSubCategoryContentDescription, state.name)
            // The listener is set even while the button is hidden, so the button works as soon as
            // the watcher makes it visible.
            setOnClickListener { sendAction(CategoryAction.GroupViewStateSelected(state.identifier)) }
        }

        // menu button (edit mode)
        viewBinding.buttonThird.apply {
            visibility = View.VISIBLE
            // This is the only use of menuButtonTapListener, which is why it must be set before an
            // Edit bind.
            setOnClickListener(menuButtonTapListener)
        }
    }

    private fun enableNameEditing(nameField: EditText, state: MasterCategoryRowViewState) {
        nameField.apply {
            isEnabled = true
            isFocusableInTouchMode = true
            movementMethod = defaultMovementMethod
            keyListener = defaultKeyListener
            // Gaining focus sends IdentifierDismissed. Losing focus trims the text through
            // setText, which runs the watcher, so "Bills " becomes "Bills" and is reported like
            // any other edit.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                when (hasFocus) {
                    true -> sendAction(CategoryAction.IdentifierDismissed(state.identifier))
                    else -> setText(text.trim())
                }
            }
            // The hint is set once here from the current text. After that the watcher keeps it up
            // to date.
            hint = emptyNameHint(text)
            // Pressing Done sends IdentifierDeletionRequested. Returning false leaves the event
            // unconsumed, so the platform's default handling of the IME action still runs.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendAction(CategoryAction.IdentifierDeletionRequested(state.identifier))
                }
                return@setOnEditorActionListener false
            }
        }

        // The watcher captures the state from this bind. onBind removes it before a new state is
        // bound, so it never reports against another row.
        nameWatcher = object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val identifier = state.identifier
                val draft = state.isDraft
                s.toString().let { str ->
                    if (str != state.name) {
                        sendAction(CategoryAction.RenameRequested(identifier, draft, str.trim()))
                    } else {
                        sendAction(CategoryAction.IdentifierDraftToggled(identifier, draft))
                    }
                }
                // The hint and the add button are recomputed after every edit, because for drafts
                // both depend on whether the text is empty.
                nameField.hint = emptyNameHint(nameField.text)
                binding.imageAddButton.visibility = if (isAddSubCategoryAllowed) View.VISIBLE else View.GONE
            }
        }
        // The watcher is kept in nameWatcher so that onBind or disableNameEditing can remove it
        // later.
        nameField.addTextChangedListener(nameWatcher)
    }

    /**
     * Besides blocking input, this clears the focus listener and detaches the watcher, so
     * programmatic setText calls in later binds send no actions.
     */
    private fun disableNameEditing(nameField: EditText) {
        nameField.apply {
            isEnabled = false
            isFocusable = false
            movementMethod = null
            keyListener = null

            onFocusChangeListener = null
            removeTextChangedListener(nameWatcher)
            nameWatcher = null
        }
    }

    companion object {
        const val HIDDEN_VISIBILITY = View.GONE
    }
}
