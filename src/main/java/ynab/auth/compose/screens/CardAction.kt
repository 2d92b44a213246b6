package ynab.auth.compose.screens

import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

/**
 * *Upstream* user interaction attributed to a card.
 */
sealed interface CardAction {
    /**
     * User tapped the existing account option button.
     */
    data object TappedExistingAccountOptionButton : CardAction

    /**
     * User tapped the new account option button.
     */
    data object TappedNewAccountOptionButton : CardAction

    /**
     * User tapped the help banner.
     */
    data object TappedHelpBanner : CardAction

    /**
     * User tapped a button on an alert card.
     */
    data class TappedAlertCardButton(
        val identifier: String,
        val action: ViewStateModelActionDescriptor
    ) : CardAction

    /**
     * Identifier is the only payload, so it alone must tell one alert card's dismissal from
     * another's.
     */
    data class DismissedAlertCard(
        val identifier: String
    ) : CardAction
}
