/*
 * Error returned when the agreed version differs from the user's required version.
 */
package ynab.slik.domain.recordprivacypolicyagreement

class VersionMismatch : RecordPrivacyPolicyError()
