/*
 * Enumerates the user actions the landing page reports through its onAction callback.
 */
package ynab.auth.compose.screens

enum class LandingPageAction {
    PressedHowItWorksButton,
    PressedLogInButton,
    PressedTryYnabForFree,
    PressedTermsOfService,
    PressedPrivacyPolicy,
    PressedDebugButton,
}
