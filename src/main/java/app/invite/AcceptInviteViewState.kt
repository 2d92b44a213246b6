/*
 * Models each state of the invite-acceptance flow as a sealed interface. Idle, Completed and
 * Cancelled carry no data. AcceptInviteAlert pairs an identifier with the labels for a dialog, and
 * AcceptingInvite carries the inviter's name for a progress title. Three states hold an
 * AlertCardViewState for rendering as a card. Failed can also build its card from a server
 * exception through its companion factory.
 */
package app.invite

import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.SharedLibraryStringIds
import ynab.sharedlibrary.v8.AlertCardViewState
import ynab.sharedlibrary.v8.ButtonViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor
import ynab.sharedlibrary.v8.ViewStateModelType
import ynab.ui_utils.AndroidAlertLabels
import ynab.ui_utils.StringResolver
import ynab.uicomponents.UiStringIds

sealed interface AcceptInviteViewState {

    data object Idle : AcceptInviteViewState

    data object Completed : AcceptInviteViewState

    data object Cancelled : AcceptInviteViewState

    data class AcceptInviteAlert(
        val identifier : String,
        val alert : AndroidAlertLabels
    ) : AcceptInviteViewState {
        /**
         * An empty companion object, which lets companion extension functions be declared for this
         * state type.
         */
        companion object
    }

    data class AcceptingInvite(val inviterName : String) : AcceptInviteViewState

    data class PresentingAccountSideEffects(val alertCard : AlertCardViewState) : AcceptInviteViewState

    data class PresentingAcceptanceConfirmation(val alertCard : AlertCardViewState) : AcceptInviteViewState

    data class Failed(val alertCard : AlertCardViewState) : AcceptInviteViewState {
        companion object {
            /**
             * Builds a one-button error card from a server exception, with the title resolved from
             * the native client error string.
             */
            fun createFailed(
                resources : StringResolver,
                exception : SLError.ServerException
            ) : Failed {
                // The card id "native_client_error" and the button id "close_modal_button"
                // identify this card and its only button, whose action closes the modal.
                val errorAlertLabels = AlertCardViewState(
                    "native_client_error",
                    ViewStateModelType.AlertCard,
                    ViewStateModelImageDescriptor.None,
                    resources.getString(SharedLibraryStringIds.nativeClientErrorTitle),
                    exception.localizedMessage
                        ?: resources.getQuantityFormattedString(
                            SharedLibraryStringIds.serverErrorDetails,
                            exception.serverError.statusCode,
                            exception.serverError.message ?: ""
                        ),
                    listOf(
                        ButtonViewState(
                            "close_modal_button",
                            ViewStateModelType.Button,
                            resources.getString(UiStringIds.close),
                            ViewStateModelImageDescriptor.None,
                            ViewStateModelActionDescriptor.CloseModal,
                            true,
                            false,
                            false
                        )
                    )
                )

                return Failed(errorAlertLabels)
            }
        }
    }

}
