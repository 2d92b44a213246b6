/*
 * Welcome-screen events: pressing Get Started, or video playback starting.
 */
package ynab.auth.compose.screens

sealed interface WelcomeAction {
    data object PressedGetStartedButton : WelcomeAction

    data object StartedVideoPlayback : WelcomeAction
}
