package app.amount

/**
 * An element which provides an amount for it
 */
interface ClipboardDelegate {

  /**
   * Event coming when a user requires a copy action of a specified amount.
   */
  fun requestAmount(sendAmount: (String) -> Unit)

  /**
   * Called when en event of paste raises.
   *
   * @param clipboardEntry the string which we received from the clipboard.
   **/
  fun onPaste(clipboardEntry: String)
}
