/*
 * Classifies every flag as safe or not to override locally. The when has no else branch, so each
 * flag must be listed; among those listed only BillingPlanABTest is reported unsafe.
 */
package app.userstore

import ynab.userstore.FeatureFlag
import ynab.userstore.PreRegistrationFlag
import ynab.userstore.UserFeatureFlag

/** Indicates whether this flag may be overridden locally during development. */
internal fun isSafeToOverrideLocally(flag: FeatureFlag): Boolean =
    when (flag) {
        UserFeatureFlag.SpendingBreakdown,
        UserFeatureFlag.WellnessWizard,
        UserFeatureFlag.CategoryWizardPostSignUp -> true

        UserFeatureFlag.BillingPlanABTest -> false

        UserFeatureFlag.AddAccountsIntro,
        PreRegistrationFlag.MobileExperimentHowDoesYnabWork,
        PreRegistrationFlag.SelfReportedSourceControl,
        PreRegistrationFlag.SelfReportedSourceOptional,
        PreRegistrationFlag.SelfReportedSourceRequired -> true
    }
