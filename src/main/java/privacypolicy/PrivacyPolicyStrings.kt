package privacypolicy

import ynab.auth.R

/**
 * The texts of the privacy-policy update screen.
 */
object PrivacyPolicyStrings {
    val title: Int = R.string.privacy_policy_update_title
    val bullet1: Int = R.string.privacy_policy_update_bullet1
    val bullet2: Int = R.string.privacy_policy_update_bullet2
    val showPolicy: Int = R.string.privacy_policy_update_show_policy
    val accept: Int = R.string.privacy_policy_update_accept
}
