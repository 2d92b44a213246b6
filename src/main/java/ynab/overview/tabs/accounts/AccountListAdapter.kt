/*
 * Feeds an AccountList into a RecyclerView and turns each position into one of seven row kinds:
 * plain and swipe account rows, section headers, static headers, Compose banners, attention rows
 * and permission rows. getItemViewType reads flags from the list and the current mode to pick an
 * integer type. onCreateViewHolder maps that integer to a holder class, and onBindViewHolder
 * dispatches on the holder class to fill it from the list. setAccountList and setMode replace the
 * shared list and mode and trigger a full rebind. Several methods dereference the list with !!, so
 * a list must be set first.
 */
package ynab.overview.tabs.accounts

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import app.amount.AmountTextPresenter
import app.amount.TextColors
import app.analytics.AnalyticsTracker
import app.analytics.MessagingAnalytics
import app.binding.PairRowBinding
import app.binding.RelativeIconBinding
import app.binding.RelativeRootBinding
import app.binding.RelativeSummaryBinding
import app.currency.CurrencyFormatter
import app.di.AppComponentHolder
import java.util.EnumMap
import javax.inject.Inject
import ui.banner.Banner
import ui.banner.BadgeType
import ynab.app.edit.SelectableAccount
import ynab.app.web.AccountWidgetActivity
import ynab.shared_library_ui.ComposeViewHolder
import ynab.shared_library_ui.DimenIds
import ynab.uicomponents.banner.BannerTheme
import ynab.uicomponents.banner.YnabBannerActionIndicatorType
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme

class AccountListAdapter(
  context: Context,
  private val handler: AccountsListener,
  private var mode: AccountList.State


) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Injected as a provider: section-header binding calls it on every bind, while the account-row
   * presenter captures one formatter at construction.
   */
  @Inject lateinit var amountFormatter: () -> CurrencyFormatter
  @Inject lateinit var accountWidgetLauncher: AccountWidgetActivity.WidgetIntentBuilder
  @Inject lateinit var analytics: AnalyticsTracker
  @Inject lateinit var analyticMessaging: MessagingAnalytics

  // The current accountList being displayed by this adapter
  private var accountList: AccountList? = null
  // Used to inflate the layouts
  private val inflater: LayoutInflater = LayoutInflater.from(context)
  // Used to display account balances
  private val amountDisplayHelper: AmountTextPresenter

  /**
   * Injection must run before the next line, because reading a lateinit field before it is set
   * throws UninitializedPropertyAccessException.
   */
  init {AppComponentHolder.get().injectAccountsAdapter(this)
  amountDisplayHelper = AmountTextPresenter(amountFormatter(), TextColors.defaultColors())
  }

  fun getSelectableAccount (position: Int): SelectableAccount {
    // Throws ClassCastException if the position is not an account row, and NullPointerException if
    // no list has been set.
    val accountRow: AccountListItem = accountList!!.getRow(position) as AccountListItem
    // On-budget status comes only from this exact internal name; any other value yields false.
    val isOnBudget: Boolean = accountRow.internalName == "on-budget"
    return SelectableAccount(accountRow.id, accountRow.name, isOnBudget ,accountRow.accountType)

  }


  /**
   * Zero while no list is set, so RecyclerView asks for no view types or bindings before a list
   * exists.
   */
  override fun getItemCount(): Int = accountList?.getItemCount()?:0

  override fun getItemViewType(position: Int): Int = when {
    // Headers resolve in this order: attention rows get 4; headers that are neither actionable nor
    // swipeable get 6 if they request a permission, else 2; the rest get 5. For example, a
    // swipeable header that is not an attention row becomes a static header with nothing bound.
    accountList!!.isSectionHeader(position) -> if (accountList!!.isAttentionRow(position)) 4 else if (!accountList!!.isItemActionable(position) && !accountList!!.isSwipeable(position)) if (accountList!!.isPermissionRequestRow(position)) 6 else 2 else 5
    // Among non-header rows, a section's last position is a banner (3) in every mode. Because mode
    // is checked before actionability, an actionable row outside VIEW shows as a swipe row (1).
    accountList!!.isLastSectionPosition(position) -> 3
    mode != AccountList.State.VIEW -> 1
    accountList!!.isItemActionable(position) -> 3
    else -> 0
  }

  /**
   * Moves an item from one adapter position to another.
   *
   * @param fromPos The absolute (provided by the [RecyclerView]) position of the item the user wants to move.
   * @param toPos The absolute (provided by the [RecyclerView]) position the user wants to move it to.
   *
   * @return True if the item was moved, false otherwise.
   */
  fun moveItem(fromPos: Int, toPos: Int): Boolean {
    val success: Boolean = accountList!!.moveItem(fromPos, toPos)
    // Notifying only after the list accepts the move means the RecyclerView never animates a move
    // the data did not make.
    if (success) notifyItemMoved(fromPos, toPos)
    return success
  }



  /**
   * Swaps the data for this adapter.
   */
  fun setAccountList(accountList: AccountList) {
    this.accountList = accountList
    // No diffing is done, so every visible row is rebound and its view type recomputed.
    notifyDataSetChanged()
  }

  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    if (viewHolder is StaticHeaderViewHolder) {
      return
    } else if (viewHolder is SectionViewHolder) {
      val section = accountList!!.getSection(position) as AccountSection
      val holder = viewHolder

      holder.binding.secondText.setText(section.name)
      // INVISIBLE rather than GONE keeps the balance's space in the layout.
      if (section.isManage) holder.binding.firstText.visibility = View.INVISIBLE else run {
        holder.binding.firstText.visibility = View.VISIBLE
        holder.binding.firstText.setText(amountFormatter().formatUnscaled(section.balance))
      }
    } else if (viewHolder is AccountSwipeViewHolder) {
      val accountRow: AccountListItem = accountList!!.getRow(position) as AccountListItem
      viewHolder.binding.labelText.setText(accountRow.name)
    } else if (viewHolder is ComposeBannerViewHolder) {
      val accountRow: AccountListItem = accountList!!.getRow(position) as AccountListItem
      val section = accountList!!.getSection(position) as AccountSection
      // indexOf returns -1 when the row is not in the section's rows, which the check below treats
      // as not first.
      val accountIndex = section.rows.indexOf(accountRow)
      // only the first row of a managed section gets top padding
      val selectedTopPadding = if (section.isManage) {
        val isFirstTracking = accountIndex == 0
        // getDimension gives pixels as a float, which toInt truncates, e.g. 12.75 becomes 12.
        if (isFirstTracking) viewHolder.itemView.context.resources.getDimension(DimenIds.trackingBannerTopPadding) else 0.toFloat()
      } else {
        0f
      }

      // The click lambda captures the position at bind time and forwards it unchanged.
      viewHolder.bind(accountRow.name, selectedTopPadding.toInt()) { this.onRowClick(position) }

    } else if (viewHolder is AttentionViewHolder) {
      val section = accountList!!.getSection(position) as AccountSection
      when (section) {
        is AttentionItem.UnapprovedItem -> {
          viewHolder.bind(section.txnAttentionCount) { this.onActionClick(position) }
        }
        else -> {
          // Attention holders only support unapproved-transaction sections; anything else fails at
          // bind.
          throw IllegalStateException("Unexpected section $section for AttentionViewHolder.")
        }
      }

    } else if (viewHolder is PermissionViewHolder) {
      val section = accountList!!.getSection(position) as AccountSection
      when (section) {
        is AttentionItem.PermissionItem -> {
          viewHolder.renderContent()
        }
        else -> {
          throw IllegalStateException("Unexpected section $section for PermissionViewHolder.")
        }
      }

    } else if (viewHolder is AccountRowViewHolder) {
      val accountRow: AccountListItem = accountList!!.getRow(position) as AccountListItem
      viewHolder.binding.subtitleText.setText(accountRow.name)
      val balanceView = viewHolder.binding.titleText
      amountDisplayHelper.setAmount(balanceView, accountRow.balance)
      // Show the status view that belongs to the account's status.
      val statusView = viewHolder.getStatusView(accountRow.status)
      // A status with no entry in statusViews, such as NEEDS_UPDATE, gives null here, so every
      // indicator ends up hidden.
      if (statusView != null && statusView.visibility != View.VISIBLE) {
        statusView.visibility = View.VISIBLE
      }
      val updateLink = viewHolder.binding.bodyText
      // This is reset on every bind because holders are recycled, and the listener is replaced so
      // it refers to this row.
      updateLink.visibility = if (accountRow.status == AccountStatus.NEEDS_UPDATE) View.VISIBLE else View.GONE
      // The update link launches the account widget when clicked.
      updateLink.setOnClickListener { onUpdateClick(accountRow, updateLink) }
      // Hide the other status views.
      for (view in viewHolder.statusViews.values) {
        // The comparison is by identity because statuses share views. For ERROR, the BLOCKED entry
        // maps to the same leftIcon and is skipped too, which keeps it visible.
        if (view === statusView) {
          continue
        }
        view.visibility = View.INVISIBLE
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    var holder: RecyclerView.ViewHolder? = null
    when (viewType) {
      1 -> {
        val binding: RelativeSummaryBinding = RelativeSummaryBinding.inflate(inflater, parent, false)
        holder = AccountSwipeViewHolder(binding)
      }
      0 -> {
        val binding: RelativeIconBinding = RelativeIconBinding.inflate(inflater, parent, false)
        holder = AccountRowViewHolder(binding, handler)
      }
      2 -> {
        val binding: PairRowBinding = PairRowBinding.inflate(inflater, parent, false)
        holder = SectionViewHolder(binding)
      }
      5 -> {
        val binding: RelativeRootBinding = RelativeRootBinding.inflate(inflater, parent, false)
        holder = StaticHeaderViewHolder(binding)
      }
      3 -> {
        val composeView = ComposeViewHolder.FACTORY.create(parent)
        holder = ComposeBannerViewHolder(composeView)
      }
      4 -> {
        val composeView = ComposeViewHolder.FACTORY.create(parent)
        holder = AttentionViewHolder(composeView)
      }
      6 -> {
        val composeView = ComposeViewHolder.FACTORY.create(parent)
        holder = PermissionViewHolder(composeView, analytics, analyticMessaging)
      }
    }
    // Any view type outside 0 to 6 arrives here without a holder.
    if (holder == null)
      throw IllegalStateException("Unexpected view type: $viewType")
    return holder
  }

  /**
   * Sets the [AccountList.State] for dynamically determining views. Causes a full list
   * refresh when the mode changes.
   */
  fun setMode(newMode: AccountList.State) {
    // An unchanged mode skips a needless full rebind. A changed mode needs a list, or the !! below
    // throws.
    if (mode == newMode) return
    mode = newMode
    // The list is updated first so the rebind computes view types for the new state.
    accountList!!.setState(mode)
    notifyDataSetChanged()
  }

  private fun onRowClick(position: Int) {
    handler.onItemClick(position)
  }

  private fun onActionClick(position: Int) {
    handler.onItemClick(position)
  }

  private fun onUpdateClick(account: AccountListItem, view: View) {
    val intent: Intent = accountWidgetLauncher.intentForAccount(account.id, true)
    view.context.startActivity(intent)
  }

  internal class AccountRowViewHolder(val binding: RelativeIconBinding, private val handler: AccountsListener) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    // Status indicator view for each account status
    internal val statusViews: EnumMap<AccountStatus, View> = EnumMap(AccountStatus::class.java)

    /**
     * ERROR and BLOCKED share leftIcon, and DELAYED, MAINTENANCE and UNAVAILABLE share
     * trailingIcon.
     */
    init {
      statusViews[AccountStatus.NEEDS_ACTION] = binding.thirdIcon
      statusViews[AccountStatus.ERROR] = binding.leftIcon
      statusViews[AccountStatus.BLOCKED] = binding.leftIcon
      statusViews[AccountStatus.REAUTHORIZE] = binding.rightIcon
      statusViews[AccountStatus.DELAYED] = binding.trailingIcon
      statusViews[AccountStatus.MAINTENANCE] = binding.trailingIcon
      statusViews[AccountStatus.UNAVAILABLE] = binding.trailingIcon
      itemView.isClickable = true
      itemView.setOnClickListener(this)
    }

    fun getStatusView(status: AccountStatus): View? {
      return statusViews[status]
    }

    override fun onClick(view: View) {
      // Read at click time rather than bind time, so moves after binding are reflected.
      // NO_POSITION, given for an item being removed or not yet laid out, is ignored.
      val position = bindingAdapterPosition
      if (position != RecyclerView.NO_POSITION)
        handler.onItemClick(position)
    }
  }

  internal class SectionViewHolder(val binding: PairRowBinding) : RecyclerView.ViewHolder(binding.root)

  // shows a row as a banner
  class ComposeBannerViewHolder(private val composeView: ComposeView): RecyclerView.ViewHolder(composeView) {
    /**
     * Each call replaces the Compose content. The dp paddings inside apply to the banner, while
     * topPadding is in pixels on the hosting view.
     */
    fun bind(title: String, topPadding: Int, clickHandler: () -> Unit) {
      composeView.setContent {
        ProvideIndicationAndRippleTheme {
          Banner(
            text = title,
            theme = BannerTheme.Passive,
            badgeType = BadgeType.None,
            actionType = YnabBannerActionIndicatorType.Chevron,
            modifier = Modifier.padding(
              start = 8.dp,
              end = 8.dp,
              bottom = 8.dp
            ),
            onAction = clickHandler
          )
        }
      }
      // apply the requested top padding
      composeView.setPadding(composeView.paddingLeft, topPadding, composeView.paddingRight, composeView.paddingBottom)

    }
  }

  /**
   * Holds only the inflated header layout; onBindViewHolder returns early for it.
   */
  internal class StaticHeaderViewHolder(private val binding: RelativeRootBinding) : RecyclerView.ViewHolder(binding.root)

  /**
   * Suppressed because the touch listener never calls performClick. The class is inner so it can
   * reach the adapter's handler.
   */
  @SuppressLint("ClickableViewAccessibility")
  inner class AccountSwipeViewHolder(val binding: RelativeSummaryBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
      binding.imageView.setOnTouchListener(View.OnTouchListener { view, event -> onTouch(event) })
    }

    private fun onTouch(event: MotionEvent): Boolean {
      // Notify the handler as soon as the user presses the row.
      if (event.actionMasked == MotionEvent.ACTION_DOWN) {
        handler.onViewRecycled(this)
      }
      // Returning false leaves the event unconsumed, so the rest of the touch handling still
      // receives it.
      return false
    }
  }

}
