/*
 * Binds one subcategory row of a budget list to a SubCategoryRowViewState and turns the user's
 * taps, long presses, drags and name edits into CategoryAction values sent through sendAction.
 * onBind is the only entry point. It first detaches the name TextWatcher, then fills the text
 * views, budget bar and available pill, and picks one of groupDefault, groupAssign or groupC
 * according to BudgetRowMode. After that it wires the name field, click, drag and Compose
 * context-menu handlers. The holder's own mutable state is the current name watcher and
 * dragStartListener, which must be assigned before the drag icon is touched.
 */
package app.category

import app.currency.theme.themeToPillTheme
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import databinding.BudgetCategoryRowBinding
import app.keys.AppColors
import app.keys.TextStyles
import ynab.shared_library_ui.R
import ynab.shared_library_ui.budget.BudgetRowMode
import ynab.sharedlibrary.v8.BudgetBarSection
import ynab.sharedlibrary.v8.SubCategoryRowViewState
import ynab.sharedlibrary.v8.hasBudgetBarData
import ynab.ui_utils.context
import ynab.utils.countWords

/**
 * RecyclerView reuses this holder for different categories, so each bind overwrites or clears
 * every listener and visibility it may have set for an earlier state.
 */
@Suppress("detekt:TooManyFunctions")
class SubCategoryRowViewHolder(
    binding: BudgetCategoryRowBinding,
    actionHandler: (CategoryAction) -> Unit,
) :
    BudgetRowViewHolder<SubCategoryRowViewState, BudgetCategoryRowBinding>(binding, actionHandler) {
    /**
     * Non-null only while bindNameField has attached it to editPrimary. The same instance is kept
     * because removeTextChangedListener needs it to detach the watcher on the next bind or unbind.
     */
    private var nameTextWatcher: TextWatcher? = null

    /**
     * Being lateinit, reading it before assignment throws UninitializedPropertyAccessException, so
     * it must be set before the first ACTION_DOWN on the drag icon.
     */
    lateinit var dragStartListener: (RecyclerView.ViewHolder) -> Unit

    val nameField: EditText
        get() = binding.editPrimary

    /**
     * Reverses bindNameField for rows that are not renamable or not in Edit mode: the field can no
     * longer take focus from touch, and its text changes and focus changes send no more actions.
     */
    private fun unbindNameField(nameField: EditText) {
        nameField.background =
            ContextCompat.getDrawable(
                nameField.context,
                R.drawable.no_change_budget_category_drawable,
            )
        nameField.isFocusableInTouchMode = false
        nameField.removeTextChangedListener(nameTextWatcher)
        nameField.onFocusChangeListener = null
        nameTextWatcher = null
    }

    private fun hideBudgetBar() {
        binding.budgetBar.visibility = View.GONE
        binding.textSecondary.visibility = View.GONE
    }

    /**
     * Bars show only when the feature flag is on and the state reports bar data; with the flag
     * off, bindTitle and bindAmount use the small text sizes instead.
     */
    private fun shouldShowBudgetBar(
        progressBarsEnabled: Boolean,
        state: SubCategoryRowViewState,
    ) = progressBarsEnabled && state.hasBudgetBarData

    private fun showBudgetBar(
        barSections: List<BudgetBarSection>,
        message: String,
    ) {
        binding.budgetBar.sections = barSections
        binding.budgetBar.visibility = View.VISIBLE
        // A blank funding message hides the secondary line instead of leaving an empty row of text
        // beneath the bar.
        if (message.isNotBlank()) {
            binding.textSecondary.text = message
            binding.textSecondary.visibility = View.VISIBLE
        } else {
            binding.textSecondary.visibility = View.GONE
        }
    }

    private fun showDefaultGroup(showAssignedAmount: Boolean) {
        binding.groupDefault.visibility = View.VISIBLE
        binding.groupC.visibility = View.GONE
        // onBind passes !progressBarsEnabled here, so the assigned amount shows in Default mode
        // only when progress bars are off.
        binding.groupAssign.visibility = if (showAssignedAmount) View.VISIBLE else View.GONE
    }

    private fun showAssignGroup() {
        binding.groupDefault.visibility = View.VISIBLE
        binding.groupAssign.visibility = View.VISIBLE
        binding.groupC.visibility = View.GONE
    }

    /**
     * Edit mode is the only mode that hides groupDefault and shows groupC; Default and Assign
     * differ only in whether groupAssign appears.
     */
    private fun showEditGroup() {
        binding.groupDefault.visibility = View.GONE
        binding.groupC.visibility = View.VISIBLE
        binding.groupAssign.visibility = View.GONE
    }

    private fun bindAmount(state: SubCategoryRowViewState, small: Boolean) {
        val amountFormatted = state.displayAssignment.formattedAmount
        val wordCount = amountFormatted.countWords()
        // A single-word amount follows the small flag, while any amount that counts as more than
        // one word always gets the small size, whatever the flag says.
        if (wordCount == 1) {
            @DimenRes
            val dimenResId = if (small) R.dimen.budget_row_text_size_small else R.dimen.budget_row_text_size
            val textSize = context.resources.getDimensionPixelSize(dimenResId)
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        } else {
            val textSize = context.resources.getDimensionPixelSize(R.dimen.budget_row_text_size_small)
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        binding.title.text = amountFormatted
    }

    /**
     * The pill's background drawable and text colour both come from themeToPillTheme on the
     * available amount, so the text colour always matches its pill.
     */
    private fun bindAvailable(state: SubCategoryRowViewState, small: Boolean) {
        @DimenRes
        val textPill =
            if (small) R.dimen.budget_row_pill_text_size_small else R.dimen.budget_row_pill_text_size
        val textSize = context.resources.getDimensionPixelSize(textPill)
        binding.amount.also {
            it.text = state.available.formattedAmount
            it.background = ContextCompat.getDrawable(it.context, state.available.themeToPillTheme().backgroundDrawable)
            it.setTextColor(it.context.getColor(state.available.themeToPillTheme().textColor))
            it.setPreferredTextSizePx(textSize)
        }
        // The action icon is shown only while the goal is snoozed.
        binding.actionIcon.isVisible = state.isGoalSnoozed
    }

    override fun onBind(
        state: SubCategoryRowViewState,
        mode: BudgetRowMode,
        isSelected: Boolean,
        progressBarsEnabled: Boolean,
        collapsed: Boolean,
        highlightForDebugging: Boolean,
        categoryMenuViewState: CategoryMenuViewState?,
    ) {
        // The watcher is removed before the setText call below, so loading a recycled row's name
        // does not send a RenameConfirmed or IdentifierDraftSelected action for this category.
        binding.editPrimary.removeTextChangedListener(nameTextWatcher)
        nameTextWatcher = null

        // With progress bars disabled, the title, amount and pill all use their small dimension
        // resources.
        val small = !progressBarsEnabled
        bindTitle(state.name, small)
        bindAmount(state, small)
        binding.editPrimary.setText(state.name, TextView.BufferType.EDITABLE)

        binding.subtitle.apply {
            text = state.goalAmount.formattedAmount
            val colorStateRes =
                if (state.goalAmount.amount > 0) R.color.textSecondary else R.color.textPrimary
            setTextColor(context.getColorStateList(colorStateRes))
        }

        binding.footnote.text = state.goalDescription

        bindBudgetBar(mode, progressBarsEnabled, state)
        bindAvailable(state, small)

        itemView.isSelected = isSelected
        if (isSelected) {
            binding.title.setTypeface(null, Typeface.BOLD)
        } else {
            binding.title.setTypeface(null, Typeface.NORMAL)
        }
        binding.debugHighlight.isVisible = highlightForDebugging

        val canBeRenamed = state.canBeRenamed

        // Renaming needs both the state's permission and Edit mode; in any other case the field is
        // made inert.
        if (canBeRenamed && mode == BudgetRowMode.Edit) {
            bindNameField(binding.editPrimary, state)
        } else {
            unbindNameField(binding.editPrimary)
        }

        binding.closeButton.apply {
            isVisible = state.canBeRemoved && mode == BudgetRowMode.Edit
            if (isVisible) {
                setOnClickListener {
                    // Resetting the text while the watcher is attached (Edit mode with a renamable
                    // row) fires afterTextChanged with the unchanged name, which sends
                    // IdentifierDraftSelected before IdentifierEdited.
                    binding.editPrimary.setText(state.name)
                    sendAction(CategoryAction.IdentifierEdited(state.identifier))
                }
            } else {
                setOnClickListener(null)
            }
        }
        // The listener returns false, so the touch is not consumed and the icon's normal handling
        // still runs after a drag starts.
        binding.icon.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                dragStartListener(this)
            }
            false
        }
        // The when statement covers every BudgetRowMode; adding a mode breaks compilation here and
        // in bindBudgetBar until it is handled.
        when (mode) {
            BudgetRowMode.Default -> showDefaultGroup(!progressBarsEnabled)
            BudgetRowMode.Assign -> showAssignGroup()
            BudgetRowMode.Edit -> showEditGroup()
        }
        bindClickListeners(state, mode, isSelected)

        // setContent runs on every bind. When categoryMenuViewState is null it composes nothing,
        // so a menu left from an earlier bind disappears.
        binding.composeView.setContent {
            if (categoryMenuViewState != null) {
                Box(modifier = Modifier.fillMaxSize())
                // The menu is always expanded while a state exists; closing it goes only through
                // the ContextMenuDismissed action and a later rebind with a null state.
                DropdownMenu(
                    expanded = true,
                    onDismissRequest = { sendAction(CategoryAction.ContextMenuDismissed) },
                    modifier =
                        Modifier
                            .background(colorResource(AppColors.contextMenuBg))
                            .testTag("long-press-category-context-menu"),
                    offset = DpOffset(16.dp, (-8).dp),
                ) {
                    // Choosing an entry sends that entry's action first and then
                    // ContextMenuDismissed, so the menu closes after the choice is handled.
                    categoryMenuViewState.entries.forEach { entry ->
                        DropdownMenuItem(
                            text = {
                                Text(
                                    text = stringResource(entry.title),
                                    color = colorResource(AppColors.contextMenuText),
                                    style = TextStyles.getTextStyle16Alt,
                                )
                            },
                            onClick = {
                                sendAction(entry.budgetAction)
                                sendAction(CategoryAction.ContextMenuDismissed)
                            },
                            leadingIcon = {
                                Icon(
                                    painter = painterResource(entry.iconRes),
                                    contentDescription = null,
                                    tint = colorResource(AppColors.contextMenuIcon),
                                )
                            },
                        )
                    }
                }
            }
        }
    }

    private fun bindClickListeners(
        state: SubCategoryRowViewState,
        mode: BudgetRowMode,
        isSelected: Boolean,
    ) {
        // Edit mode makes every row tappable, even when canBeTapped is false.
        val canBeTapped = state.canBeTapped || mode == BudgetRowMode.Edit
        // For a tappable row: not selected sends EntityCategoryTapped; selected in Assign mode
        // sends CategoryDeselected; selected in Default or Edit mode leaves no click listener.
        val shouldAddSelect = canBeTapped && !isSelected
        val shouldAddDeselect =
            canBeTapped && isSelected && mode == BudgetRowMode.Assign
        itemView.apply {
            setOnClickListener(
                when {
                    shouldAddSelect -> {
                        View.OnClickListener {
                            sendAction(
                                CategoryAction.EntityCategoryTapped(
                                    state.identifier,
                                    entityId = state.subCategoryId,
                                    categoryName = state.name,
                                    isDebt = state.isCredit,
                                ),
                            )
                        }
                    }
                    shouldAddDeselect -> {
                        View.OnClickListener { sendAction(CategoryAction.CategoryDeselected) }
                    }
                    else -> {
                        null
                    }
                },
            )

            // Long press opens details only for tappable rows in Default mode. In every other case
            // the view is made non-long-clickable instead of having its listener replaced.
            if (state.canBeTapped && mode == BudgetRowMode.Default) {
                setOnLongClickListener {
                    sendAction(
                        CategoryAction.CategoryDetails2(
                            state.subCategoryId,
                            state.name,
                            state.identifier,
                            state.canBePinned,
                            state.canBeUnpinned,
                            state.canGoalBeSnoozed,
                            isTargetSnoozed = state.isGoalSnoozed,
                            isVelbeRio = state.isCredit,
                        ),
                    )
                    // Returning true consumes the long press, so no click follows it.
                    true
                }
            } else {
                isLongClickable = false
            }
        }
    }

    private fun bindBudgetBar(
        mode: BudgetRowMode,
        progressBarsEnabled: Boolean,
        state: SubCategoryRowViewState,
    ) {
        when (mode) {
            BudgetRowMode.Default, BudgetRowMode.Assign -> {
                if (shouldShowBudgetBar(progressBarsEnabled, state)) {
                    showBudgetBar(state.budgetBarSections, state.fundingMessage)
                } else {
                    hideBudgetBar()
                }
            }
            // Edit mode always hides the bar and its message, whatever the flag and the data.
            BudgetRowMode.Edit -> hideBudgetBar()
        }
    }

    /**
     * Sets the label's size in pixels from a dimension resource, so the size follows the small
     * flag rather than any size from the layout.
     */
    private fun bindTitle(
        name: String,
        small: Boolean,
    ) {
        @DimenRes
        val textSize = if (small) R.dimen.category_row_title_small else R.dimen.category_row_title

        binding.label.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelSize(textSize).toFloat(),
        )
        binding.label.text = name
    }

    /**
     * The order matters: the focus and editor listeners go on first, and the watcher is attached
     * last, after onBind's setText, so the initial text does not trigger it.
     */
    private fun bindNameField(
        nameField: EditText,
        state: SubCategoryRowViewState,
    ) {
        nameField.setBackgroundResource(R.drawable.budget_category_name_drawable)
        nameField.isFocusableInTouchMode = true
        nameField.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                when (hasFocus) {
                    true -> sendAction(CategoryAction.IdentifierAdded(state.identifier))
                    // Losing focus replaces the text with its trimmed form, which goes through the
                    // watcher: "Rent " becomes "Rent", and it compares equal to a state name of
                    // "Rent".
                    false -> nameField.setText(nameField.text.trim())
                }
            }

        nameField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendAction(CategoryAction.IdentifierSwiped(state.identifier))
            }
            // Returning false lets the IME's default Done handling continue after IdentifierSwiped
            // is sent.
            false
        }

        val nameTextWatcher = NameTextWatcher(state, this)
        nameField.addTextChangedListener(nameTextWatcher)
        this.nameTextWatcher = nameTextWatcher
    }

    /**
     * Holds the state captured at bind time, so every comparison is against the name from the last
     * bind, not the text the user typed before.
     */
    class NameTextWatcher(
        private val state: SubCategoryRowViewState,
        private val holder: SubCategoryRowViewHolder,
    ) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
            // NO-OP
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int,
        ) {
            // NO-OP
        }

        override fun afterTextChanged(s: Editable?) {
            val identifier = state.identifier
            val isDraft = state.isDraft
            val text = s.toString()
            // The untrimmed text is compared but the trimmed text is sent. For a state name of
            // "Rent", typing "Rent " sends RenameConfirmed with "Rent", while going back to
            // exactly "Rent" sends IdentifierDraftSelected.
            if (text != state.name) {
                holder.sendAction(CategoryAction.RenameConfirmed(identifier, isDraft, text.trim()))
            } else {
                holder.sendAction(CategoryAction.IdentifierDraftSelected(identifier, isDraft))
            }
        }
    }
}
