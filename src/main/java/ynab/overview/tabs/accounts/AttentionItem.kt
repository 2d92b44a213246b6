/*
 * Two fixed-name attention rows, each getting a new id from newRandomId when constructed.
 */
package ynab.overview.tabs.accounts

sealed class AttentionItem(id: String, name: String) : AccountSection(id, name) {
  /**
   * Carries the count of transactions that need attention.
   */
  class UnapprovedItem(val txnAttentionCount: Int) :
    AttentionItem(newRandomId(), "Unapproved")

  class PermissionItem :
    AttentionItem(newRandomId(), "Permission please!")
}
