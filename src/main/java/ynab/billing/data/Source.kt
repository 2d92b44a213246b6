/*
 * Fixed set of four constants; declaration order gives ordinals 0 through 3.
 */
package ynab.billing.data

enum class Source {
    SIGNUP,
    TRIAL_EXPIRED,
    SUBSCRIPTION_EXPIRED,
    CHANGE_PLAN
}
