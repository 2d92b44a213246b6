/*
 * Puts an email, a password and an optional one-time code into the Intent under fixed extra keys,
 * and returns the same Intent for chaining.
 */
package ynab.auth

import android.content.Intent

fun Intent.putInjectedAuth(
    email: String,
    password: String,
    otpCode: String? = null
): Intent = apply {
    putExtra("ynab.intent.extra.INJECTED_EMAIL", email)
    putExtra("ynab.intent.extra.INJECTED_PASSWORD", password)
    // A null otpCode still writes the key, with a null value.
    putExtra("ynab.intent.extra.INJECTED_OTP_CODE", otpCode)
}
