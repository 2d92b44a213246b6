/*
 * Turns a cursor of payee rows into list views of three kinds: a location-permission callout drawn
 * with Compose, section headers and payee rows. getRowType reads each row's header flag and TYPE
 * column, and getItemViewType, newView and isEnabled all branch on its result. newView stores a
 * ViewHolder in the view's tag so that bindView can fill it from the current cursor row, and
 * getItem maps a row to a PayeeChoice. A header's toggle flips the adapter-wide showDistance flag
 * and calls notifyDataSetChanged, so every visible payee row is rebound with its distance label or
 * location button swapped.
 */
package ynab.app.edit

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBinding
import callouts.CalloutIcon
import app.binding.FrameLayoutBinding
import app.binding.RelativeRowBinding
import app.keys.AppColors
import resources.DimenKeys
import app.keys.DrawableResources
import ynab.app.StringIds2
import ynab.app.location.DistanceFormatter
import ynab.app.permissions.PermissionCalloutContent
import ynab.app.sharedlibrary.WrappingCursorAdapter
import ynab.app.util.getBooleanOrDefault
import ynab.app.util.getNonNullStringByName
import ynab.app.util.getNullableStringByName
import ynab.app.util.getNullableStringOrNull
import ynab.shared_library_ui.ComposeViewHolder
import ynab.uicomponents.callouts.properties.CalloutTheme
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme
import ynab.uicomponents.util.YnabDivider
import ynab.uicomponents.util.toPxInt

/**
 * The check icon appears only on a row whose non-null entity_id equals
 * currentlySelectedPayeeOrTransferAccountId, so passing null marks no row.
 */
class PayeeListAdapter(
    private val context: Context,
    private val fragment: PayeeChooserFragment,
    private val currentlySelectedPayeeOrTransferAccountId: String?
) : WrappingCursorAdapter(context, null, 0) {

    /**
     * Shared by all holders. While true, payee rows show valueText and hide the distance label and
     * the check icon; while false, rows with a distance column show the formatted distance
     * instead.
     */
    private var showDistance = false

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The cast depends on newView having stored a ViewHolder as the tag. getItemViewType keeps
     * recycled views matched to their row type, so the holder kind fits the row.
     */
    override fun bindView(view: View, context: Context, c: Cursor) {
        val holder = view.tag as ViewHolder
        holder.bindView(c)
    }

    /**
     * Example: a row with account_name "Checking" and internal_name "transfer_on_budget" gives a
     * TransferChoice with accountOnBudget true. A row with only entity_id "p1" gives
     * PayeeIdChoice. A row with neither gives NoPayeeChoice. A transfer row without entity_id
     * throws at id!!.
     */
    override fun getItem(position: Int): Any {
        val cursor = super.getItem(position) as Cursor
        val id = cursor.getNullableStringByName("entity_id")
        val name = cursor.getNonNullStringByName("name")
        val accountName = cursor.getNullableStringByName("account_name")
        val accountEntity = cursor.getNullableStringByName("internal_name")
        val accountOnBudget = accountEntity == "transfer_on_budget"

        return when {
            accountName != null -> PayeeChoice.TransferChoice(name, id!!, accountName, accountOnBudget)
            id != null -> PayeeChoice.NamedPayeeChoice.PayeeIdChoice(name, id)
            else -> PayeeChoice.NamedPayeeChoice.NoPayeeChoice(name)
        }
    }

    override fun getViewTypeCount(): Int {
        // Callout, Header, Row
        return 3
    }

    /**
     * getRowType reads the cursor's current row, so the cursor is moved to the position first. The
     * returned numbers must stay within 0 to 2 to match getViewTypeCount.
     */
    override fun getItemViewType(position: Int): Int {
        if (!cursor.moveToPosition(position)) {
            throw IllegalStateException("Could not move adapter to position $position")
        }
        return when (getRowType(cursor)) {
            "TYPE_CALLOUT" -> 0
            "TYPE_HEADER" -> 1
            else -> 2
        }
    }

    override fun newView(context: Context, cursor: Cursor, group: ViewGroup): View {
        // Any TYPE other than callout or header, including the default TYPE_PAYEE, gets a
        // RelativeRowBinding row.
        val holder = when (getRowType(cursor)) {
            "TYPE_CALLOUT" -> EvviNiaHolder(ComposeViewHolder.create(group, false))
            "TYPE_HEADER" -> HeaderViewHolder(FrameLayoutBinding.inflate(inflater, group, false))
            else -> ItemViewHolder(RelativeRowBinding.inflate(inflater, group, false))
        }

        // Each binding's root carries its holder as the tag, which bindView reads back later.
        return holder.view.root.apply {
            tag = holder
        }
    }

    /**
     * Only payee rows with an entity_id can be clicked. Headers, callouts and rows that carry just
     * a name are disabled.
     */
    override fun isEnabled(position: Int): Boolean {
        val cursor = super.getItem(position) as Cursor
        return getRowType(cursor) == "TYPE_PAYEE" && cursor.getNullableStringByName("entity_id") != null
    }

    private interface ViewHolder {
        val view: ViewBinding

        fun bindView(cursor: Cursor)
    }

    private inner class EvviNiaHolder(private val composeView: ComposeView) : ViewHolder {
        /**
         * Wraps the ComposeView as the binding root, so newView can treat this holder like the
         * others.
         */
        override val view: ViewBinding = ViewBinding { composeView }

        /**
         * The content is replaced on each bind with the three callout strings from the cursor.
         * Both buttons report back to the fragment, which handles the permission request or the
         * dismissal.
         */
        override fun bindView(cursor: Cursor) {
            val title = cursor.getNonNullStringByName("CALLOUT_TITLE")
            val text = cursor.getNonNullStringByName("CALLOUT_TEXT")
            val button = cursor.getNonNullStringByName("CALLOUT_BUTTON")
            composeView.setContent {
                ProvideIndicationAndRippleTheme {
                    Column(
                        modifier = Modifier.background(colorResource(AppColors.calloutBackground)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        PermissionCalloutContent(
                            title = title,
                            description = text,
                            buttonLabel = button,
                            onClick = { fragment.onLocationPermissionActionButtonPressed() },
                            onDismiss = { fragment.onLocationPermissionDismissButtonPressed() },
                            modifier = Modifier.padding(8.dp),
                            icon = CalloutIcon.Resource(DrawableResources.markerTouch),
                            theme = CalloutTheme.Subtle
                        )
                        YnabDivider()
                    }
                }
            }
        }
    }

    private inner class ItemViewHolder(val binding: RelativeRowBinding) : ViewHolder {
        override val view: RelativeRowBinding
            get() = binding

        init {
            // Set once per holder. The tag is read at click time, so it holds the location_id from
            // the latest bindView; the view two parents up is passed as the anchor.
            binding.valueText.setOnClickListener { view ->
                val payeeName = binding.valueText.parent.parent as View
                fragment.showLocationOptions(payeeName, binding.valueText.tag as String)
            }
        }

        override fun bindView(cursor: Cursor) {
            val payeeName = cursor.getNullableStringByName("name")
            val distanceIndex = cursor.getColumnIndex("distance")

            with(binding) {
                captionText.text = payeeName
                // A missing distance column (index -1) hides both the label and valueText.
                if (distanceIndex >= 0) {
                    if (showDistance) {
                        label.visibility = View.INVISIBLE
                        valueText.visibility = View.VISIBLE
                    } else {
                        valueText.visibility = View.INVISIBLE
                        label.visibility = View.VISIBLE
                        label.text = DistanceFormatter.formatDistance(cursor.getDouble(distanceIndex))
                    }
                    // Refreshed on every bind, so a recycled row never keeps the previous row's
                    // location id.
                    valueText.tag = cursor.getNullableStringByName("location_id")
                } else {
                    valueText.visibility = View.INVISIBLE
                    label.visibility = View.INVISIBLE
                }

                val entityId = cursor.getNullableStringByName("entity_id")
                icon.visibility = if (!showDistance && entityId != null && entityId == currentlySelectedPayeeOrTransferAccountId) View.VISIBLE else View.GONE

                // Rows whose internal_name is "originalImportedPayee" may wrap onto several lines;
                // all other rows stay on one line.
                captionText.setSingleLine(cursor.getNullableStringByName("internal_name") != "originalImportedPayee")
            }
        }
    }

    private inner class HeaderViewHolder(val binding: FrameLayoutBinding) : ViewHolder {
        override val view: FrameLayoutBinding
            get() = binding

        /**
         * The listener is installed per header holder, but it flips the flag shared by the whole
         * adapter, so the label text tracks the global state.
         */
        init {
            binding.subtitleText.text = context.getString(StringIds2.headerButtonText)

            binding.subtitleText.setOnClickListener {
                showDistance = !showDistance
                val titleId = if (showDistance) {
                    StringIds2.headerButtonActiveText
                } else {
                    StringIds2.headerButtonText
                }
                binding.subtitleText.text = context.getString(titleId)
                // Rebinds every visible row so that the payee rows pick up the new showDistance
                // value.
                notifyDataSetChanged()
            }
        }

        override fun bindView(cursor: Cursor) {
            val headerName = cursor.getNullableStringByName("name")
            val headerDistance = cursor.getColumnIndex("distance")
            binding.apply {
                titleText.text = headerName
                val hasDistance = headerDistance >= 0
                // Headers with a distance column get a fixed 4dp end margin converted to pixels.
                // Headers without one use the section-header dimension.
                titleText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginEnd = if (hasDistance) {
                        4.toPxInt(context.resources.displayMetrics)
                    } else {
                        context.resources.getDimensionPixelSize(DimenKeys.sectionHeaderEndMargin)
                    }
                }

                // The toggle button is shown only on header rows that set SHOW_HEADER_BUTTON;
                // otherwise it is removed from the layout.
                if (cursor.getBooleanOrDefault("SHOW_HEADER_BUTTON")) {
                    subtitleText.visibility = View.VISIBLE
                } else {
                    subtitleText.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        /**
         * The header flag takes precedence over the TYPE column. A missing or null TYPE falls back
         * to "TYPE_PAYEE". Example: is_section_header true with TYPE "TYPE_CALLOUT" returns
         * "TYPE_HEADER".
         */
        fun getRowType(c: Cursor): String {
            val isHeader = c.getBooleanOrDefault("is_section_header")
            return if (isHeader) "TYPE_HEADER" else (c.getNullableStringOrNull("TYPE") ?: "TYPE_PAYEE")
        }
    }
}
