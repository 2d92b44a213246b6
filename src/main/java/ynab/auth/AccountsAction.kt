package ynab.auth

/**
 * Navigation actions that leave the category wizard for the create-account screen
 * (res/navigation/auth_navigation.xml).
 */
internal object AccountsAction {
    val ACTION_TO_CREATE_ACCOUNT: Int = R.id.action_categoryWizard_to_createAccount
    val ACTION_TO_CREATE_ACCOUNT_WITH_DEFAULTS: Int = R.id.action_categoryWizard_to_createAccountWithDefaults
}
