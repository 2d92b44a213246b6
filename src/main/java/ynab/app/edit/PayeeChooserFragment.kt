package ynab.app.edit

import android.Manifest
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupMenu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import io.requery.android.database.sqlite.SQLiteDatabase
import java.time.YearMonth
import ynab.app.R
import ynab.app.application.BudgetSwitcher
import ynab.app.location.LocationDetector
import ynab.app.location.NearbyPayeeLocation
import ynab.app.location.NearbyPayeesFinder

/**
 * Chooses the payee of a transaction or of a split: the payees saved near the current location,
 * transfers to the budget's other accounts and the budget's payees, each filtered by the typed
 * name. Confirming a typed name that no row matches makes it a new payee. The choice goes to the
 * hosting activity, a [NearbyPayeeListener].
 */
class PayeeChooserFragment : PayeeChooserFragmentBase() {
    /** The active budget's id. */
    lateinit var filter: String
    lateinit var budgetSwitcher: BudgetSwitcher
    lateinit var database: SQLiteDatabase
    /** Whether the user dismissed the location permission callout. */
    lateinit var enableable: Enableable
    lateinit var locationDetector: LocationDetector
    lateinit var payeesFinder: NearbyPayeesFinder

    private lateinit var adapter: PayeeListAdapter
    private lateinit var search: EditText

    private val listener: NearbyPayeeListener
        get() = requireActivity() as NearbyPayeeListener

    private val nearbyPayees: List<NearbyPayeeLocation>
        get() = BundleCompat.getParcelableArrayList(requireArguments(), ARG_NEARBY_PAYEES, NearbyPayeeLocation::class.java).orEmpty()

    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            listener.onLocationPermissionGranted()
        }
        reload()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        adapter = PayeeListAdapter(context, this, requireArguments().getString(ARG_SELECTED_PAYEE_ID))
        search = EditText(context).apply {
            setHint(R.string.payee_chooser_search_hint)
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_DONE
            doAfterTextChanged { reload() }
            setOnEditorActionListener { _, _, _ ->
                val name = text.toString().trim()
                if (name.isNotEmpty()) {
                    val match = matchingRow(name)
                    listener.onPayeeSelected(
                        if (match != null) this@PayeeChooserFragment.adapter.getItem(match) as PayeeChoice
                        else PayeeChoice.NamedPayeeChoice.NoPayeeChoice(name)
                    )
                }
                true
            }
        }
        val list = ListView(context).apply {
            adapter = this@PayeeChooserFragment.adapter
            setOnItemClickListener { _, _, position, _ ->
                listener.onPayeeSelected(this@PayeeChooserFragment.adapter.getItem(position) as PayeeChoice)
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Screen transitions move the chooser as a whole: an AdapterView's rows cannot be lifted out.
            isTransitionGroup = true
            addView(search, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(list, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reload()
    }

    override fun onDestroyView() {
        adapter.changeCursor(null)
        super.onDestroyView()
    }

    fun onLocationPermissionActionButtonPressed() {
        permissionRequest.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun onLocationPermissionDismissButtonPressed() {
        enableable.setEnabled(true)
        reload()
    }

    /**
     * Offers to forget the saved location [locationId] of a nearby payee.
     */
    fun showLocationOptions(anchor: View, locationId: String) {
        val location = nearbyPayees.firstOrNull { it.entityId == locationId } ?: return
        PopupMenu(requireContext(), anchor).apply {
            menu.add(R.string.payee_chooser_forget_location).setOnMenuItemClickListener {
                listener.onLocationRemoved(location)
                // The list reads the nearby payees from the arguments: the forgotten one goes from there too.
                requireArguments().putParcelableArrayList(ARG_NEARBY_PAYEES, ArrayList(nearbyPayees - location))
                reload()
                true
            }
        }.show()
    }

    /** The position of the listed payee named exactly [name], if any. */
    private fun matchingRow(name: String): Int? {
        val cursor = adapter.cursor ?: return null
        for (position in 0 until cursor.count) {
            cursor.moveToPosition(position)
            val header = cursor.getColumnIndex("is_section_header")
            val column = cursor.getColumnIndex("name")
            if (header >= 0 && column >= 0 && cursor.getInt(header) == 0 && cursor.getString(column) == name) return position
        }
        return null
    }

    private fun reload() {
        if (!::adapter.isInitialized) return
        adapter.changeCursor(buildCursor(search.text.toString().trim()))
    }

    private fun buildCursor(name: String): Cursor {
        val sections = mutableListOf<Cursor>()
        val locationGranted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        if (!locationGranted && !enableable.isEnabled) {
            sections += MatrixCursor(arrayOf("_id", "TYPE", "CALLOUT_TITLE", "CALLOUT_TEXT", "CALLOUT_BUTTON")).apply {
                addRow(arrayOf(0, "TYPE_CALLOUT", requireContext().getString(R.string.payee_chooser_location_title),
                    requireContext().getString(R.string.payee_chooser_location_text), requireContext().getString(R.string.payee_chooser_location_dismiss)))
            }
        }
        val nearby = nearbyPayees.filter { it.payeeName.contains(name, ignoreCase = true) }
        if (nearby.isNotEmpty()) {
            // The columns the list's rows read, as the payee sections' queries give them (a nearby payee is no transfer).
            sections += MatrixCursor(arrayOf("_id", "is_section_header", "SHOW_HEADER_BUTTON", "entity_id", "name", "distance", "location_id",
                "account_name", "internal_name")).apply {
                addRow(arrayOf(0, 1, 1, null, requireContext().getString(R.string.payee_chooser_nearby), null, null, null, null))
                nearby.forEach { addRow(arrayOf(0, 0, 0, it.payeeId, it.payeeName, it.distanceMeters.toDouble(), it.entityId, null, null)) }
            }
        }
        sections += section(getString(R.string.payee_chooser_transfers), TRANSFERS_QUERY, name)
        sections += section(getString(R.string.payee_chooser_payees), PAYEES_QUERY, name)
        return MergeCursor(sections.toTypedArray())
    }

    /**
     * A header row over the rows of [query]; no header when nothing matches.
     */
    private fun section(title: String, query: String, name: String): Cursor {
        val rows = database.rawQuery(query, arrayOf(filter, requireArguments().getString(ARG_ACCOUNT_ID).orEmpty(), "%$name%"))
        if (rows.count == 0) return rows
        val header = MatrixCursor(arrayOf("_id", "is_section_header", "entity_id", "name")).apply {
            addRow(arrayOf(0, 1, null, title))
        }
        return MergeCursor(arrayOf(header, rows))
    }

    companion object {
        private const val ARG_NEARBY_PAYEES = "nearbyPayees"
        private const val ARG_ACCOUNT_ID = "accountId"
        private const val ARG_YEAR_MONTH = "yearMonth"
        private const val ARG_SELECTED_PAYEE_ID = "selectedPayeeId"

        private const val TRANSFERS_QUERY = """
            SELECT 0 AS _id, 0 AS is_section_header, A.entityId AS entity_id, P.name AS name, A.accountName AS account_name,
              CASE WHEN A.onBudget = 1 THEN 'transfer_on_budget' ELSE 'transfer_off_budget' END AS internal_name
            FROM Payees P JOIN Accounts A ON A.entityId = P.accountId
            WHERE P.budgetVersionId = ?1 AND P.isTombstone = 0 AND A.isTombstone = 0 AND A.isClosed = 0
              AND A.entityId != ?2 AND P.name LIKE ?3
            ORDER BY A.sortableIndex"""

        private const val PAYEES_QUERY = """
            SELECT 0 AS _id, 0 AS is_section_header, P.entityId AS entity_id, P.name AS name, NULL AS account_name, NULL AS internal_name
            FROM Payees P
            WHERE P.budgetVersionId = ?1 AND P.isTombstone = 0 AND P.enabled = 1 AND P.accountId IS NULL AND P.name LIKE ?3
            ORDER BY P.name COLLATE NOCASE"""

        fun newInstance(
            nearbyPayees: ArrayList<NearbyPayeeLocation>,
            accountId: String?,
            yearMonth: YearMonth,
            selectedPayeeId: String?,
        ) = PayeeChooserFragment().apply {
            arguments = bundleOf(
                ARG_NEARBY_PAYEES to nearbyPayees,
                ARG_ACCOUNT_ID to accountId,
                ARG_YEAR_MONTH to yearMonth,
                ARG_SELECTED_PAYEE_ID to selectedPayeeId,
            )
        }

        /** For a split not yet added to the transaction. */
        fun newPendingSplitInstance(accountId: String?) = newInstance(arrayListOf(), accountId, YearMonth.now(), null)

        /** For a split being edited. */
        fun newEditSplitInstance(accountId: String?) = newInstance(arrayListOf(), accountId, YearMonth.now(), null)
    }
}
