/*
 * Draws a section heading row, showing only the row's name, such as Budget or Loan.
 */
package ynab.app.accountchooser

import app.binding.FrameLayoutBinding

class HeaderViewHolder(private val binding: FrameLayoutBinding) : AccountViewHolder(binding.root) {
    override fun bind(account: AccountChooserViewState.Account) {
        binding.subtitleText.text = account.name
    }
}
