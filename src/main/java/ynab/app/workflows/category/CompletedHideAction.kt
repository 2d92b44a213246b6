package ynab.app.workflows.category

/**
 * Hide and Unhide deliver these actions once they complete. They are still HideAction, so
 * completions travel the same action path.
 * Side effects emit these to move an Active state back to Idle with the outcome.
 */
public sealed class CompletedHideAction : HideAction() {
    public data object HideComplete : CompletedHideAction()
    public data object UnhideComplete : CompletedHideAction()
}
