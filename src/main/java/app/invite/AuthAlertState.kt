/*
 * Holds the title, body and buttons of an auth alert, where create builds one from a server error
 * so that each button tap yields a caller-chosen value of type T.
 */
package app.invite

import android.content.Context
import errormessages.errorMessageFor
import ynab.sharedlibrary.SLError
import ynab.uicomponents.UiStringIds
import ynab.uicomponents.alertdialogs.YnabDialogButtonType

data class AuthAlertState<T>(
    val title: String,
    val body: String,
    val buttons: List<AuthAlertButton<T>>
) {
    companion object {
        /**
         * Builds the alert for a server error. The title and body come from errorMessageFor,
         * which also receives ssoProvider.
         */
        fun<T> create(
            context: Context,
            ssoProvider: String?,
            error: SLError.ServerError,
            dismissedAction: T,
            accountSettingsAction: T
        ): AuthAlertState<T> {
            val message = errorMessageFor(
                context,
                error,
                ssoProvider
            )

            // Dismiss is always added first with Regular styling, so every alert from create has
            // at least one button.
            val buttons = buildList {
                add(
                    AuthAlertButton(
                        type = YnabDialogButtonType.Regular,
                        text = context.getString(UiStringIds.dismissButton),
                        action = dismissedAction
                    )
                )

                // Only this error id gains a second, Secondary-styled account settings button; any
                // other id, or a null id, leaves Dismiss as the only button.
                if (error.id == "ynab_together_group_manager_expired_access") {
                    add(
                        AuthAlertButton(
                            type = YnabDialogButtonType.Secondary,
                            text = context.getString(UiStringIds.accountSettingsButton),
                            action = accountSettingsAction
                        )
                    )
                }
            }

            // The title and body are taken unchanged from the errorMessageFor result.
            return AuthAlertState(
                title = message.title,
                body = message.message,
                buttons = buttons,
            )
        }
    }
}
