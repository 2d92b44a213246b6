/*
 * Each entry's string is the name FeatureFlag writes to a Parcel and matches on restore; the
 * CREATOR lives on FeatureFlag, not here.
 */
package ynab.userstore

@Suppress("ParcelCreator")
enum class PreRegistrationFlag(override val flagName: String) : FeatureFlag {
    MobileExperimentHowDoesYnabWork("mobile-experiment-how-does-ynab-work"),
    SelfReportedSourceControl("android-self-reported-source-control"),
    SelfReportedSourceOptional("android-self-reported-source-optional"),
    SelfReportedSourceRequired("android-self-reported-source-required"),
}
