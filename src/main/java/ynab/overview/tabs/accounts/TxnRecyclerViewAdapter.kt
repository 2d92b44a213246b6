/*
 * Shows an account's transactions from a database cursor in a RecyclerView, mixed with a debt
 * header, a warning message, collapsible pending and scheduled section headers with separators,
 * and an optional footer. updateViewState is the entry point: it stores the state, swaps in the
 * state's cursor and refreshes the header text. Each adapter position is mapped through
 * SectionsViewState to a row type and, for transaction rows, to a cursor position. Selection lives
 * in viewState.selectedTransactions; view holders repaint themselves and report changes to the
 * TransactionsListener. Most methods dereference viewState with !!, so updateViewState must run
 * before the list asks for items.
 */
package ynab.overview.tabs.accounts

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.CursorIndexOutOfBoundsException
import android.database.DatabaseUtils
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding.ConstraintFormBinding
import app.binding.FrameBinding
import app.binding.ImageRowBinding
import app.binding.TextViewBinding
import app.di.AppComponentHolder
import app.keys.AppColors
import app.keys.DrawableResources
import theme.iconTint
import timber.log.Timber
import ynab.app.CursorRecyclerAdapter
import ynab.app.StringIds
import ynab.app.StringIds2
import ynab.app.ViewIds
import ynab.app.budget.BudgetContext
import ynab.app.category.CategoryNameResolver
import ynab.app.flags.toFlag
import ynab.app.sharedlibrary.toClearedStatus
import ynab.app.transactions.SectionsViewState
import ynab.app.transactions.TransactionBinder
import ynab.app.transactions.TransactionCursorBinder
import ynab.app.transactions.TransactionIndexes
import ynab.app.transactions.TransactionRow
import ynab.app.util.CursorRow
import ynab.shared_library_ui.ComposeViewHolder
import ynab.sharedlibrary.transactionmanager.BaseAmount
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme
import ynab.utils.ActionMessage

/**
 * The three column names are passed both to TransactionIndexes, to resolve cursor columns, and to
 * the cursor binder, to pick what the bottom corners of each transaction row show.
 */
class TxnRecyclerViewAdapter(
  context: Context,
  private val bottomLeftColumnName: String,
  private val bottomRightColumnName: String,
  private val bottomLeftInternalColumnName: String?,
  private val handler: TransactionsListener,
  private val onFooterClickListener: () -> Unit,
) : CursorRecyclerAdapter<ViewHolder>(context) {

  private val layoutInflater = LayoutInflater.from(context)
  private val cursorBinder: TransactionCursorBinder
  /**
   * Transaction ids drawn dimmed and non-clickable; emptied on every swapCursor call, so callers
   * must re-apply them after a new state arrives.
   */
  private val hiddenIds = HashSet<String>()

  private var viewState: TxnRecyclerViewState? = null
  private var headerText: String? = null

  /** For debugging only. */
  private var previousIndex: TransactionIndexes? = null
  /**
   * Column indexes for the current cursor, built lazily on first read and rebuilt by rotateIndex
   * whenever a different cursor is swapped in; previousIndex is only read by the out-of-bounds log
   * message.
   */
  private var currentIndex: TransactionIndexes? = null
  private val index: TransactionIndexes
    get() {
      if (currentIndex == null) rotateIndex()
      return currentIndex!!
    }

  /**
   * False until a view state exists, so getItemCount returns 0 rather than 1 for an adapter with
   * no state.
   */
  private val hasFooter: Boolean
    get() = viewState?.shouldShowFooter == true

  // Injection
  internal lateinit var categoryPrettifier: CategoryNameResolver
  internal lateinit var budgetContext: BudgetContext

  /**
   * Injection must come before cursorBinder is built, because the binder needs budgetContext,
   * categoryPrettifier and amountFormatter, which reads budgetContext. Stable ids require
   * getItemId to give each row a distinct, repeatable id.
   */
  init {
    setHasStableIds(true)
    AppComponentHolder.get().injectTxnRecyclerViewAdapter(this)
    cursorBinder = TransactionCursorBinder(context, budgetContext, TransactionBinder(context, amountFormatter, categoryPrettifier))
  }

  /**
   * The ordinal is the integer view type: getItemViewType returns it and onCreateViewHolder turns
   * it back with entries[viewType], so both stay consistent if entries are reordered.
   */
  enum class ItemViewType {
    TYPE_DEBT_HEADER,
    TYPE_MESSAGE,
    TYPE_SECTION_HEADER,
    TYPE_SEPARATOR,
    TYPE_TXN,
    TYPE_FOOTER,
  }

  /**
   * A tap on the row either opens the transaction or, once any transaction is selected, toggles
   * this row's selection; the checkbox toggles selection directly.
   */
  inner class TransactionViewHolder(
    val binding: ConstraintFormBinding,
    private val handler: TransactionsListener,
  ) : ViewHolder(binding.root), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    internal val checkBox: CheckBox = binding.checkBox
    internal val container: View = binding.contentRoot
    internal val details: View = binding.contentLayout
    internal val unselectedColor: Int = ContextCompat.getColor(itemView.context, AppColors.transactionBackground)
    internal val selectedColor: Int = ContextCompat.getColor(itemView.context, AppColors.transactionSelectedBackground)

    init {
      container.setOnClickListener(this)
      checkBox.setOnCheckedChangeListener(this)
    }

    override fun onClick(view: View) {
      val position = bindingAdapterPosition
      if (position == RecyclerView.NO_POSITION) return

      // While the selection is non-empty the list is in selection mode, and a tap flips this row's
      // selected state instead of opening it.
      if (viewState!!.selectedTransactions.size > 0) {
        val selected = getTransactionAt(position)
        val updatedSelectionState = !viewState!!.selectedTransactions.contains(selected)
        updateSelection(position, updatedSelectionState)
      } else {
        handler.onTransactionClicked(position)
      }
    }

    /**
     * This also fires when bindCursor sets isChecked to match viewState; updateSelection then sees
     * no change and reports nothing.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
      val position = bindingAdapterPosition
      updateSelection(position, isChecked)
    }

    private fun updateSelection(position: Int, selected: Boolean) {
      if (position == RecyclerView.NO_POSITION) return

      val transaction = getTransactionAt(position)
      val previouslySelected = viewState!!.selectedTransactions.containsEntityId(transaction.entityId)
      // Work happens only when the requested state differs from viewState. The row is repainted at
      // once, and the listener is told so it can update the selection.
      if (selected != previouslySelected) {
        if (selected) container.setBackgroundColor(selectedColor)
        else container.setBackgroundColor(unselectedColor)
        checkBox.isChecked = selected
        handler.onTransactionSelectionChanged(transaction, selected)
      }
    }
  }

  /**
   * A clickable footer whose text is the footer message followed by the action phrase, with a
   * color span covering the action phrase from index 0 to its length.
   */
  private inner class FooterViewHolder(binding: TextViewBinding) : ViewHolder(binding.root) {
    init {
      itemView.setOnClickListener(::onFooterClicked)

      with (SpannableString(itemView.context.getString(StringIds2.footerMessage))) {
        val part2 =
          SpannableString(itemView.context.getString(StringIds2.footerAction))
        part2.setSpan(
          ForegroundColorSpan(ContextCompat.getColor(itemView.context, AppColors.footerAction)),
          0, part2.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.root.text = TextUtils.concat(this, part2)
      }
    }
  }

  /**
   * Holds the debt header title; its text is set in onBindViewHolder from headerText as HTML.
   */
  class HeaderViewHolder(v: View) : ViewHolder(v) {
    val titleView: TextView = v.findViewById(ViewIds.debtHeaderText)
  }

  /**
   * Renders an ActionMessage as a Compose callout; tapping it starts the message's intent from the
   * row's context.
   */
  private class MessageViewHolder(private val composeView: ComposeView) : ViewHolder(composeView) {
    fun bindMessage(actionMessage: ActionMessage) {
      composeView.setContent {
        ProvideIndicationAndRippleTheme {
          ActionMessageCallout(
            message = actionMessage,
            onClick = {
              itemView.context.startActivity(actionMessage.intent)
            },
          )
        }
      }
    }
  }

  class SectionHeaderViewHolder(val binding: ImageRowBinding) :
      ViewHolder(binding.root)

  class SeparatorViewHolder(private val binding: FrameBinding) :
      ViewHolder(binding.root)

  /**
   * The state is stored before swapCursor, because the data-set notification it raises leads to
   * getItemCount and getItemViewType, which read viewState.
   */
  fun updateViewState(viewState: TxnRecyclerViewState) {
    this.viewState = viewState

    swapCursor(viewState.transactionsCursor)

    val debtHeaderUiModel = viewState.debtHeader
    /**
     * With a debt header, the text is the debt header string filled with the formatted spent and
     * budgeted amounts; without one it is null, which removes the header row.
     */
    val newHeaderText = if (debtHeaderUiModel == null) {
      null
    } else {
      context.getString(
        StringIds2.debtHeader,
        amountFormatter.formatUnscaled(debtHeaderUiModel.spent),
        amountFormatter.formatUnscaled(debtHeaderUiModel.budgetedFor),
      )
    }

    updateHeaderText(newHeaderText)
  }

  /**
   * Called by the base adapter with the cursor already moved to the row's position; debt headers
   * take their text from onBindViewHolder instead.
   */
  override fun bindCursor(viewHolder: ViewHolder, cursor: Cursor) {
    if (viewHolder is HeaderViewHolder) return

    if (viewHolder is TransactionViewHolder) {
      // Bind the row in the binding
      cursorBinder.bindTransaction(
        viewHolder.binding,
        cursor,
        index,
        bottomLeftColumnName,
        bottomRightColumnName
      )

      // Dim the row if this transaction is hidden
      val transactionIndexes = index
      val transactionId = cursor.getString(transactionIndexes.transactionIdIndex)
      // Both branches set all four properties, since recycled holders keep whatever the previous
      // row left. Hidden rows drop to 0.3 alpha and ignore taps and checkbox clicks.
      if (hiddenIds.contains(transactionId)) {
        viewHolder.details.alpha = 0.3f
        viewHolder.container.isEnabled = false
        viewHolder.container.isClickable = false
        viewHolder.checkBox.isClickable = false
      } else {
        viewHolder.details.alpha = 1f
        viewHolder.container.isEnabled = true
        viewHolder.container.isClickable = true
        viewHolder.checkBox.isClickable = true
      }

      // Set selection colors for the row
      val selections = viewState!!.selectedTransactions
      // Setting isChecked here triggers onCheckedChanged, but the state matches viewState, so no
      // selection change is reported.
      if (selections.containsEntityId(cursor.getString(transactionIndexes.transactionIdIndex))) {
        viewHolder.checkBox.isChecked = true
        viewHolder.container.setBackgroundColor(viewHolder.selectedColor)
      } else {
        viewHolder.checkBox.isChecked = false
        viewHolder.container.setBackgroundColor(viewHolder.unselectedColor)
      }
    }
  }

  /**
   * The header occupies position 0, so changes are reported there: null to text inserts, text to
   * null removes, text to text changes, and null to null raises nothing.
   */
  private fun updateHeaderText(newHeaderText: String?) {
    val oldHeaderText = headerText
    headerText = newHeaderText

    if (oldHeaderText == null) {
      if (newHeaderText != null) notifyItemInserted(0)
    } else if (newHeaderText == null) {
      notifyItemRemoved(0)
    } else {
      notifyItemChanged(0)
    }
  }

  /**
   * Hidden ids are cleared even when the cursor is unchanged. The new cursor is compared with the
   * one wrapped by CursorRow, and column indexes are rebuilt only when it differs.
   */
  override fun swapCursor(newCursor: Cursor) {
    clearHiddenTransactions()
    if (newCursor != (cursor as? CursorRow)?.wrappedCursor) {
      super.swapCursor(newCursor)
      rotateIndex()
    }
  }

  /**
   * Section rows plus one for the footer, e.g. 12 section rows with a footer gives 13.
   */
  override fun getItemCount(): Int {
    return (viewState?.sections?.itemCount ?: 0) + if (hasFooter) 1 else 0
  }

  /**
   * Non-transaction rows get fixed negative ids chosen by row type and section, e.g. the pending
   * header is -30 and the pending separator -40. Transaction rows use the base adapter's id at
   * their cursor position.
   */
  override fun getItemId(position: Int): Long {
    val sections = viewState!!.sections
    val viewType = resolveItemViewType(sections, position)
    return when (viewType) {
      ItemViewType.TYPE_DEBT_HEADER -> -10
      ItemViewType.TYPE_MESSAGE -> -20
      ItemViewType.TYPE_SECTION_HEADER -> when (sections.getSection(position)) {
        is TransactionRow.Pending -> -30
        is TransactionRow.Scheduled -> -31
        else -> -32
      }
      ItemViewType.TYPE_SEPARATOR -> when (sections.getSection(position)) {
        is TransactionRow.Pending -> -40
        is TransactionRow.Scheduled -> -41
        else -> -42
      }
      ItemViewType.TYPE_TXN -> super.getItemId(sections.getPositionInSection(position))
      ItemViewType.TYPE_FOOTER -> -43
    }
  }

  override fun getItemViewType(position: Int): Int {
    val sections = viewState!!.sections
    return resolveItemViewType(sections, position).ordinal
  }

  /**
   * Triggers a full rebind so dimmed rows return to normal.
   */
  @SuppressLint("NotifyDataSetChanged")
  fun clearHiddenTransactions() {
    hiddenIds.clear()
    notifyDataSetChanged()
  }

  override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
    when (viewHolder) {
      is HeaderViewHolder -> headerText?.let {
        viewHolder.titleView.text = HtmlCompat.fromHtml(it, 0)
      }

      is MessageViewHolder -> viewHolder.bindMessage(viewState!!.accountWarningMessage!!)

      is SectionHeaderViewHolder -> {
        // Only Scheduled and Pending sections have headers; any other section here throws.
        val row = viewState!!.sections.getSection(position)
        val binding = viewHolder.binding
        when (row) {
          is TransactionRow.Scheduled -> {
            binding.label.text = context.getString(StringIds2.scheduledTransactions)
            binding.trailingIcon.setImageResource(DrawableResources.iconScheduled)
            binding.trailingIcon.imageTintList = iconTint(context)
            updateCollapsedIcon(binding.leadingIcon, row.isCollapsed)
            // The click listener and accessibility text are set on every bind, because the holder
            // may last have shown the other section.
            viewHolder.binding.container.setOnClickListener { v ->
              onHeaderToggled(row as TransactionRow.Scheduled, v)
            }
            viewHolder.binding.container.contentDescription = headerContentDescription(row as TransactionRow.Scheduled)
            // The click action is announced as expand while collapsed and collapse while expanded.
            announceCollapsedState(viewHolder.binding.container, row.isCollapsed)
          }

          is TransactionRow.Pending -> {
            binding.label.text = context.getString(StringIds2.pendingTransactions)
            binding.trailingIcon.setImageResource(DrawableResources.iconPending)
            binding.trailingIcon.imageTintList = iconTint(context)
            updateCollapsedIcon(binding.leadingIcon, row.isCollapsed)
            viewHolder.binding.container.setOnClickListener { v ->
              onSectionToggled(row as TransactionRow.Pending, v)
            }
            viewHolder.binding.container.contentDescription = sectionContentDescription(row as TransactionRow.Pending)
            announceCollapsedState(viewHolder.binding.container, row.isCollapsed)
          }

          else -> error("Unexpected view type $row")
        }
      }

      is SeparatorViewHolder, is FooterViewHolder -> {
        // Do nothing, View is constant
      }

      else -> {
        // The adapter position is translated to a cursor position before the base adapter moves
        // the cursor and calls bindCursor.
        val sections = viewState!!.sections
        val cursorPosition = sections.getPositionInSection(position)

        // Wrap bind() so that index out of bounds exceptions are logged
        try {
          super.onBindViewHolder(viewHolder, cursorPosition)
        } catch (e: IllegalStateException) {
          // The view state is logged for diagnosis, then the exception is rethrown unchanged.
          logViewState()
          throw e
        } catch (e: CursorIndexOutOfBoundsException) {
          // The cursor contents are added to the log only when the cursor has fewer than 50 rows,
          // keeping the message bounded.
          val cursorDump = if (cursor.count < 50) {
            "Cursor data " + DatabaseUtils.dumpCursorToString(cursor)
          } else ""
          Timber.e(
            "CursorIndexOutOfBoundsException in $viewState.\n" +
                "Position=$position, cursorPosition=$cursorPosition\n" +
                "Index=$index, oldIndex=$previousIndex\n" +
                cursorDump
          )
          throw e
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    // Inverse of getItemViewType's ordinal.
    return when (ItemViewType.entries[viewType]) {
      ItemViewType.TYPE_DEBT_HEADER -> HeaderViewHolder(
        layoutInflater.inflate(
          StringIds.debtHeader,
          parent,
          false
        )
      )
      ItemViewType.TYPE_MESSAGE -> MessageViewHolder(ComposeViewHolder.FACTORY.create(parent))
      ItemViewType.TYPE_SECTION_HEADER -> SectionHeaderViewHolder(
        ImageRowBinding.inflate(layoutInflater, parent, false)
      )
      ItemViewType.TYPE_SEPARATOR -> SeparatorViewHolder(FrameBinding.inflate(layoutInflater, parent, false))
      ItemViewType.TYPE_TXN -> TransactionViewHolder(
        ConstraintFormBinding.inflate(layoutInflater, parent, false),
        handler
      )
      ItemViewType.TYPE_FOOTER -> FooterViewHolder(TextViewBinding.inflate(layoutInflater, parent, false))
    }
  }

  /**
   * Formats amounts for the current budget; throws if no budget context is current.
   */
  private val amountFormatter
    get() = budgetContext.currentContext!!

  /**
   * Builds a snapshot of one transaction row for the selection. It moves the shared cursor, so any
   * later cursor read depends on that position. A missing cleared value counts as uncleared.
   * Scheduled or pending rows are not editable. A null id throws.
   */
  fun getTransactionAt(position: Int): SelectedTransaction {
    val cursor = cursor

    cursor.moveToPosition(viewState!!.sections.getPositionInSection(position))

    val index = index
    val transactionId = cursor.getString(index.transactionIdIndex)
    val amount = cursor.getLong(index.amountIndex)
    val uncategorized = cursorBinder.isUncategorized(cursor, index)
    val uncleared = cursor.isNull(index.clearedIndex)
        || cursor.getString(index.clearedIndex) == "Uncleared"

    val flagIndex = index.flagIndex
    val flag = (if (cursor.isNull(flagIndex)) null else cursor.getString(flagIndex)).toFlag()

    val scheduled = cursor.getInt(index.scheduledIndex) != 0
    val pending = cursor.getInt(index.isPendingIndex) != 0

    val categoryName = cursorBinder.getCategoryDisplayName(cursor, index)
    val editable = !(scheduled || pending)
    return SelectedTransaction(
      transactionId!!,
      amount,
      uncategorized,
      categoryName,
      uncleared,
      editable,
      flag,
      pending,
      scheduled
    )
  }

  /**
   * Summarizes the row at a position. The type is INFLOW only for amounts above zero, so an amount
   * of 0 counts as OUTFLOW. A null cleared value gives a null status.
   */
  public fun getTransactionDigest(position: Int): TransactionDigest {
    val cursor = cursor

    cursor.moveToPosition(viewState!!.sections.getPositionInSection(position))
    val index = index
    val id = cursor.getString(index.transactionIdIndex)
    val type = if (cursor.getLong(index.amountIndex) > 0) BaseAmount.Type.INFLOW else BaseAmount.Type.OUTFLOW
    val cleared = cursor.getString(index.clearedIndex)
    return TransactionDigest(id, type, cleared?.toClearedStatus())
  }

  /**
   * Replaces the hidden set rather than adding to it, then rebinds every row.
   */
  @SuppressLint("NotifyDataSetChanged")
  fun setHiddenTransactions(hidden: Collection<String>) {
    this.hiddenIds.clear()
    this.hiddenIds.addAll(hidden)
    notifyDataSetChanged()
  }

  /**
   * Reads the adapter's current cursor, so it must run after super.swapCursor has installed the
   * new one.
   */
  private fun rotateIndex() {
    previousIndex = currentIndex
    currentIndex =
      TransactionIndexes(cursor, bottomLeftColumnName, bottomRightColumnName, bottomLeftInternalColumnName)
  }

  private fun logViewState() {
    Timber.w(
      """
            IllegalStateException calling CursorRecyclerViewAdapter#onBindViewHolder
            TransactionsViewState snapshot:
            $viewState
            """.trimIndent()
    )
  }

  /**
   * The footer is checked first because it sits past the sections' range. Within a scheduled or
   * pending section, the first position is its header, and the last is a separator only when the
   * section has a footer. For a pending range 3..7 with a footer, 3 is the header, 4 to 6 are
   * transactions and 7 is the separator. Posted rows are always transactions.
   */
  private fun resolveItemViewType(sections: SectionsViewState, position: Int): ItemViewType {
    if (hasFooter && position == itemCount - 1) return ItemViewType.TYPE_FOOTER

    val (section, range) = sections.getSectionRange(position)
    return when(section) {
      is TransactionRow.Debt -> ItemViewType.TYPE_DEBT_HEADER
      is TransactionRow.Message -> ItemViewType.TYPE_MESSAGE
      is TransactionRow.Scheduled -> when {
        range.first == position -> ItemViewType.TYPE_SECTION_HEADER
        range.last == position && section.hasFooter -> ItemViewType.TYPE_SEPARATOR
        else -> ItemViewType.TYPE_TXN
      }
      is TransactionRow.Pending -> when{
        range.first == position -> ItemViewType.TYPE_SECTION_HEADER
        range.last == position && section.hasFooter -> ItemViewType.TYPE_SEPARATOR
        else -> ItemViewType.TYPE_TXN
      }
      is TransactionRow.Posted -> ItemViewType.TYPE_TXN
    }
  }

  /**
   * Spoken description of the pending header, filled with the collapsed or expanded word.
   */
  private fun sectionContentDescription(section: TransactionRow.Pending) = context.getString(
    StringIds2.pendingSectionDescription,
    context.getString(if (section.isCollapsed) StringIds2.collapsed else StringIds2.expanded)
  )

  /**
   * Same as the pending description, but for the scheduled header.
   */
  private fun headerContentDescription(section: TransactionRow.Scheduled) = context.getString(
      StringIds2.scheduledSectionDescription,
      context.getString(if (section.isCollapsed) StringIds2.collapsed else StringIds2.expanded)
  )

  private fun announceCollapsedState(container: View, collapsed: Boolean) {
    val textId = if (collapsed) StringIds2.expand else StringIds2.collapse
    ViewCompat.replaceAccessibilityAction(
      container,
      AccessibilityActionCompat.ACTION_CLICK,
      container.context.getString(textId),
      null)
  }

  /**
   * Swaps the leading arrow between its collapsed and expanded drawables.
   */
  private fun updateCollapsedIcon(view: ImageView, collapsed: Boolean) {
    view.setImageResource(if (collapsed) DrawableResources.iconCollapsed else DrawableResources.iconExpanded)
  }

  /**
   * These forward the section to the listener; the adapter does not change isCollapsed itself.
   */
  private fun onHeaderToggled(section: TransactionRow.Scheduled, view: View) = handler.onScheduledSectionClicked(section)
  private fun onSectionToggled(section: TransactionRow.Pending, view: View) = handler.onPendingSectionClicked(section)
  private fun onFooterClicked(view: View) = onFooterClickListener()
}
