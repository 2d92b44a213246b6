/*
 * Choices an error dialog can return: continue, close the app, or compose a help email.
 */
package ynab.app.start

import ynab.utils.EmailMessage

public sealed interface ErrorDialogAction {
    public data object Proceed : ErrorDialogAction
    public data object TerminateApp : ErrorDialogAction
    public data class GetHelp(val message: EmailMessage) : ErrorDialogAction
}
