/*
 * Flags are found by name alone when restored, so these names must stay distinct from
 * PreRegistrationFlag names.
 */
package ynab.userstore

@Suppress("ParcelCreator")
enum class UserFeatureFlag(override val flagName: String) : FeatureFlag {
    SpendingBreakdown("reports-to-reflect-and-mobile-spending-breakdown"),
    WellnessWizard("wizard-wellness"),
    CategoryWizardPostSignUp("wizard-post-signup"),
    BillingPlanABTest("android-plan-selection-billboard-view"),
    AddAccountsIntro("add-accounts-intro-android")
}
