package ynab.app.workflows.category

/**
 * Side effects emit these to move an Active state back to Idle with the outcome.
 */
public sealed class CompletedHideAction : HideAction() {
    public data object HideComplete : CompletedHideAction()
    public data object UnhideComplete : CompletedHideAction()
}
