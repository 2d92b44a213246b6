/*
 * Enumerates twenty identifiers for settings entries, from account and budget options to legal
 * pages, logging out and sharing.
 */
package ynab.uicomponents.settings

enum class SettingsIdentifier {
    Acknowledgements,
    AccountSettings,
    AppLock,
    BudgetSettings,
    CaliforniaPrivacyPolicy,
    DisplayOptions,
    FreshStart,
    LocationSettings,
    LogOut,
    ManageConnections,
    ManageMembers,
    NewBudget,
    Notifications,
    OpenBudget,
    PrivacyPolicy,
    OptOutRequest,
    SendDiagnostics,
    TermsOfService,
    WriteReview,
    ShareYNAB,
}
