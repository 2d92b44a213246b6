/*
 * Actions that row views send to their handler. DescriptorAction pairs a button identifier with
 * its action descriptor.
 */
package app.moves.views

import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

sealed class ViewAction(val identifier: String) {
  class DescriptorAction(identifier: String, val actionDescriptor: ViewStateModelActionDescriptor)
    : ViewAction(identifier)
}
