/*
 * Loads one user's stored profile row from the local SQL database and copies its columns into a
 * User.
 */
package ynab.slik.data.repository

import app.budget.User
import app.budget.UserRepository
import database.Database

class UserProfileRepository(private val database: Database) : UserRepository {
    override fun getUser(userId: String) =
        database.sqlDatabase.userQueries().getUser(userId)
            .executeAsOne().run {
                User(
                    entityId = entityId,
                    userName = userName,
                    email = email,
                    trialExpiresOn = trialExpiresOn,
                    deviceKnowledge = deviceKnowledge,
                    featureFlags = featureFlags,
                    firstName = firstName,
                    familyId = familyId,
                    familyRole = familyRole,
                    ageGroup = ageGroup,
                    requiredPrivacyPolicyVersion = requiredPrivacyPolicyVersion,
                )
            }
}
