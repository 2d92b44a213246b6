/*
 * Sealed base of the errors that recording a privacy policy agreement can return.
 */
package ynab.slik.domain.recordprivacypolicyagreement

import ynab.validation.ValidationIssue

sealed class RecordPrivacyPolicyError : ValidationIssue()
