/*
 * The single receiver for every BulkAssignAction the adapter forwards.
 */
package ynab.overview.tabs.budget.bulkassign

interface BulkAssignActionHandler {
    fun handleAction(action: BulkAssignAction)
}
