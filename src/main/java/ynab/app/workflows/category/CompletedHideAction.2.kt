package ynab.app.workflows.category

/* Hide and Unhide will deliver these actions once they complete */
internal sealed class CompletedHideAction : HideAction() {
    /**
     * These actions are internal to the module but still HideAction, so completions travel the
     * same action path.
     */
    data object HideComplete : CompletedHideAction()

    data object UnhideComplete : CompletedHideAction()
}
