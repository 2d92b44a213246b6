package ynab.app.notifications

/** The account state [UserAlerts] reports; every value but ALL_CLEAR is shown as a notification. */
enum class UserAccountStatus {
    ALL_CLEAR,
    ACCESS_REVOKED,
    GROUP_MANAGER_EXPIRED,
    TRIAL_EXPIRED,
    SUBSCRIPTION_EXPIRED,
}
