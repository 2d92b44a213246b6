package ynab.slik.domain

/** An amount of money in milliunits. */
typealias AmountCents = Long

/** The id of a category group. */
typealias CategoryGroupId = String

typealias CategoryId = String

/** The id of a user. */
typealias UserId = String

/** A version of the privacy policy, as the user record names it. */
typealias PrivacyPolicyVersion = String
