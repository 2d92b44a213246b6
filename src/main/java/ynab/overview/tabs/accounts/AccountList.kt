/*
 * Turns a database cursor of account rows into a sectioned list of accounts and offers two row
 * layouts over it, one for viewing and one for editing. Header rows in the cursor open sections
 * and the account rows after them fill those sections, each with a status derived from the
 * direct-import checker. A fixed "Manage" section is always appended last, and optional attention
 * sections are put in front. Each layout adapter flattens the same section list into index paths,
 * and setState chooses which flattening the table exposes to positions.
 */
package ynab.overview.tabs.accounts

import android.database.Cursor
import app.table.IndexPath
import app.table.SectionList
import app.table.SectionedTable
import ynab.app.util.getNonNullString
import ynab.app.util.getNullableString
import ynab.sharedlibrary.v8.AccountType
import ynab.sharedlibrary.v8.DirectImportStatus

/**
 * Sections live in the inherited sections list. Positions given to the query methods are resolved
 * through whichever index paths setState last installed.
 */
class AccountList private constructor() : SectionedTable<AccountSection, AccountListItem>() {
    companion object {
        /**
         * Loads every section from the cursor first and only then builds the table and switches it
         * to VIEW, so positions map through the view layout as soon as it is returned.
         */
        suspend fun create(
            cursor: Cursor,
            showClosed: Boolean,
            txnAttentionCount: Int,
            statusChecker: DirectImportStatusSource,
            showNotificationPermissionRequest: Boolean
        ): AccountList {
            return AccountList(
                loadFromCursor(
                    cursor,
                    showClosed,
                    txnAttentionCount,
                    statusChecker,
                    showNotificationPermissionRequest
                )
            ).apply {
                setState(State.VIEW)
            }
        }

        /**
         * Reads the cursor in order, so rows must arrive grouped, with each header row directly
         * before its accounts.
         */
        private suspend fun loadFromCursor(
            cursor: Cursor,
            showClosed: Boolean,
            txnAttentionCount: Int,
            statusChecker: DirectImportStatusSource,
            showNotificationPermissionRequest: Boolean,
        ): ArrayList<AccountSection> {
            val sections = ArrayList<AccountSection>()
            var currentSection: AccountSection? = null

            // An empty cursor skips the loop, which leaves only the Manage section and any
            // attention sections.
            if (cursor.moveToFirst()) {
                // Column indexes are looked up once per load. getColumnIndexOrThrow throws if the
                // query lacks any of these columns.
                val amountIndex = cursor.getColumnIndexOrThrow("amount")
                val nameIndex = cursor.getColumnIndexOrThrow("name")
                val internalNameIndex = cursor.getColumnIndexOrThrow("internal_name")
                val sectionIndex = cursor.getColumnIndexOrThrow("is_section_header")
                val entityIdIndex = cursor.getColumnIndexOrThrow("entity_id")
                val unapprovedIndex = cursor.getColumnIndexOrThrow("has_unapproved_transactions")
                val accountTypeIndex = cursor.getColumnIndexOrThrow("account_type")
                do {
                    val accountName = cursor.getNonNullString(nameIndex)
                    val internalName = cursor.getNullableString(internalNameIndex)
                    // A non-zero is_section_header marks a header row. Its amount becomes the
                    // section balance rather than an account's.
                    if (cursor.getInt(sectionIndex) != 0) {
                        val title = "$accountName Accounts"
                        // A header named "Budget" yields the title "Budget Accounts". Only an
                        // internal_name of "all-accounts" flags the section as the all-accounts
                        // one.
                        currentSection = AccountSection(
                            entityId = newRandomId(),
                            name = title,
                            balance = cursor.getLong(amountIndex),
                            isManage = false,
                            isAllAccountSection = internalName == "all-accounts"
                        )
                        sections.add(currentSection)
                    } else {
                        // An account row that appears before any header row aborts the whole load
                        // with this exception.
                        val section = currentSection
                            ?: throw IllegalStateException("Account not in a section")
                        // A null entity_id becomes an empty string, and that string is used as
                        // both the row id and the persistent id.
                        val entityId = cursor.getString(entityIdIndex).orEmpty()
                        val hasUnapproved = cursor.getInt(unapprovedIndex) != 0
                        // The import status is fetched only for a non-blank id. Every status enum
                        // value is mapped, so the when needs no else branch.
                        val accountStatus = if (entityId.isNotBlank()) {
                            when (statusChecker.fetchStatus(entityId)) {
                                DirectImportStatus.update -> AccountStatus.NEEDS_UPDATE
                                DirectImportStatus.reauthorize -> AccountStatus.REAUTHORIZE
                                DirectImportStatus.delayed -> AccountStatus.DELAYED
                                DirectImportStatus.blocked -> AccountStatus.BLOCKED
                                DirectImportStatus.maintenance -> AccountStatus.MAINTENANCE
                                DirectImportStatus.unavailable -> AccountStatus.UNAVAILABLE
                                DirectImportStatus.error -> AccountStatus.ERROR
                                // When the status is disabled or ok, there is no import problem to
                                // report, so only unapproved transactions can raise the row to
                                // NEEDS_ACTION.
                                DirectImportStatus.disabled,
                                DirectImportStatus.ok -> if (hasUnapproved) AccountStatus.NEEDS_ACTION else AccountStatus.NONE
                            }
                        } else {
                            AccountStatus.NONE
                        }
                        val accountTypeRaw = cursor.getString(accountTypeIndex)
                        // An account_type string that matches no rawValue, or is null, leaves
                        // accountType null and falls back to the TRANSACTIONS detail type.
                        val accountType = AccountType.entries.firstOrNull { it.rawValue == accountTypeRaw }
                        val detailType = accountType?.toDetailType() ?: AccountDetailType.TRANSACTIONS
                        section.addRow(
                            AccountListItem(
                                id = entityId,
                                name = accountName,
                                internalName = internalName,
                                balance = cursor.getLong(amountIndex),
                                persistentId = entityId,
                                status = accountStatus,
                                accountType = accountType,
                                accountDetailType = detailType
                            )
                        )
                    }
                } while (cursor.moveToNext())
            }

            // Added after all cursor sections and never preceded by later insertions at the end,
            // so it is always the final section that isInLastSection tests against.
            val manageSection = AccountSection(
                entityId = newRandomId(),
                name = "Manage",
                balance = 0,
                isManage = true
            )
            // "Add Account" is always row 0. "Closed Accounts" becomes row 1 only when showClosed
            // is set.
            manageSection.addRow(AccountListItem(newRandomId(), "Add Account", null, 0, null, accountType = null))
            if (showClosed) {
                manageSection.addRow(AccountListItem(newRandomId(), "Closed Accounts", null, 0, null, accountType = null))
            }
            sections.add(manageSection)

            // Both attention sections are inserted at index 0. With both present the order becomes
            // [PermissionItem, UnapprovedItem, cursor sections..., Manage].
            if (txnAttentionCount > 0) {
                sections.add(0, AttentionItem.UnapprovedItem(txnAttentionCount))
            }
            if (showNotificationPermissionRequest) {
                sections.add(0, AttentionItem.PermissionItem())
            }

            return sections
        }
    }

    private fun isInLastSection(indexPath: IndexPath): Boolean {
        return indexPath.section == sections.size - 1
    }

    enum class State {
        VIEW, EDIT
    }

    /**
     * Emits a header path with row -1 for each section, followed by one path per row. For sections
     * [Budget Accounts(A,B), Manage(Add, Closed)] this gives
     * (0,-1),(0,0),(0,1),(1,-1),(1,0),(1,1).
     */
    class ViewSectionAdapter : SectionList<AccountSection>() {
        override fun submitSections(sections: List<AccountSection>) {
            getIndexPathsInternal().clear()

            sections.forEachIndexed { sectionIndex, section ->
                getIndexPathsInternal().add(IndexPath(sectionIndex, -1))
                repeat(section.rows.size) { rowIndex ->
                    getIndexPathsInternal().add(IndexPath(sectionIndex, rowIndex))
                }
            }
        }
    }

    /**
     * Skipped sections keep their original indexes, so every path still points into the full
     * sections list. The example above yields only (0,-1),(0,0),(0,1).
     */
    class EditSectionAdapter : SectionList<AccountSection>() {
        override fun submitSections(sections: List<AccountSection>) {
            getIndexPathsInternal().clear()

            sections.forEachIndexed { sectionIndex, section ->
                // Manage, attention and all-accounts sections cannot be edited
                if (section.isManage || section is AttentionItem || section.isAllAccountSection) return@forEachIndexed
                getIndexPathsInternal().add(IndexPath(sectionIndex, -1))
                repeat(section.rows.size) { rowIndex ->
                    getIndexPathsInternal().add(IndexPath(sectionIndex, rowIndex))
                }
            }
        }
    }

    /**
     * Slot positions follow State ordinals, so adapters[state.ordinal] is that state's layout. A
     * State added without a branch here would throw while the object is being built.
     */
    private val adapters: Array<SectionList<AccountSection>> = Array(State.entries.size) { ordinal ->
        when (ordinal) {
            State.VIEW.ordinal -> ViewSectionAdapter()
            State.EDIT.ordinal -> EditSectionAdapter()
            else -> throw IllegalStateException("Unexpected currentState value $ordinal")
        }
    }

    /**
     * Recomputes both layouts from the current sections. The active index paths change only when
     * setState is called.
     */
    private fun rebuildItems() {
        adapters.forEach { it.submitSections(sections) }
    }

    /**
     * True for any row or header of the all-accounts section.
     */
    fun isItemActionable(position: Int): Boolean {
        val indexPath = getIndexPath(position)
        return sections[indexPath.section].isAllAccountSection
    }

    /**
     * In the view layout, with showClosed set, this is the "Closed Accounts" row of Manage. A
     * header has row -1, so it never matches.
     */
    fun isSecondRowOfLastSection(position: Int): Boolean {
        val indexPath = getIndexPath(position)
        return isInLastSection(indexPath) && indexPath.row == 1
    }

    /**
     * Reports true only for positions inside the Manage section.
     */
    fun isSwipeable(position: Int): Boolean {
        val indexPath = getIndexPath(position)
        return sections[indexPath.section].isManage
    }

    fun isLastSectionPosition(position: Int): Boolean {
        val indexPath = getIndexPath(position)
        return isInLastSection(indexPath)
    }

    fun isPermissionRequestRow(position: Int): Boolean {
        val indexPath = getIndexPath(position)
        return sections[indexPath.section] is AttentionItem.PermissionItem
    }

    fun isAttentionRow(position: Int): Boolean {
        val indexPath = getIndexPath(position)
        return sections[indexPath.section] is AttentionItem.UnapprovedItem
    }

    /**
     * Works only in EDIT. It rejects header positions and moves across sections, and it reorders
     * only the section's rows without recomputing any layout.
     */
    fun moveItem(fromPosition: Int, toPosition: Int): Boolean {
        if (currentState != State.EDIT) return false
        val from = getIndexPath(fromPosition)
        val to = getIndexPath(toPosition)
        if (from.row == -1 || to.row == -1) return false
        if (from.section != to.section) return false
        sections[from.section].moveItem(from.row, to.row)
        return true
    }

    /**
     * Tracks the layout last installed by setState. It starts as VIEW, which matches the state
     * create applies.
     */
    private var currentState: State = State.VIEW

    /**
     * The call to this() runs the property initializers first, so adapters already exists when
     * rebuildItems fills both layouts from the copied sections.
     */
    constructor(sections: List<AccountSection>) : this() {
        this.sections.clear()
        this.sections.addAll(sections)
        rebuildItems()
    }

    /**
     * Installs the precomputed paths for the chosen state, after which every position-based query
     * and move resolves against that layout.
     */
    fun setState(value: State) {
        setIndexPaths(adapters[value.ordinal].getIndexPaths())
        currentState = value
    }
}
