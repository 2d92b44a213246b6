package ynab.app.start

/**
 * Represents actions that can be triggered from the [StartScreen].
 */
public sealed interface StartAction {
    /**
     * Each one is emitted by the upgrade error dialog through onAction.
     */
    public data object DismissedErrorDialog : StartAction
    public data object PressedHelpButton : StartAction
    public data object PressedRetryButton : StartAction
}
