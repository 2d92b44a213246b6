package ynab.app.start

import org.junit.Assert.assertEquals
import org.junit.Test
import ynab.app.start.StartViewState.UpgradingFailed.UpgradeError
import ynab.sharedlibrary.SLError

class StartErrorMapperTest {
    private fun migrationFailure(status: Int) = SLError.UserDataMigrationException(SLError.ServerError(status, "id"))

    @Test
    fun migrationFailuresMapByStatusAndEverythingElseIsUnknown() {
        assertEquals(StartViewState.UpgradingFailed(UpgradeError.AUTHENTICATION_REQUIRED), toStartViewState(migrationFailure(401)))
        assertEquals(StartViewState.UpgradingFailed(UpgradeError.SUBSCRIPTION_REQUIRED), toStartViewState(migrationFailure(402)))
        assertEquals(StartViewState.UpgradingFailed(UpgradeError.UNKNOWN), toStartViewState(migrationFailure(500)))
        // A server error outside the migration (same status) is not read for its code.
        assertEquals(
            StartViewState.UpgradingFailed(UpgradeError.UNKNOWN),
            toStartViewState(SLError.ServerException(SLError.ServerError(401, "id")))
        )
    }
}
