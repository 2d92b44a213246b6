package sql

import org.junit.Assert.assertEquals
import org.junit.Test

class SqlTablesTest {
    @Test
    fun onlyTheAppsTablesThatAStatementWritesAreNotified() {
        assertEquals(setOf("Users"), SqlTables.tablesWrittenBy("insert or replace into Users (entityId) VALUES (?)"))
        assertEquals(setOf("Transactions"), SqlTables.tablesWrittenBy(
            "INSERT INTO Transactions SELECT * FROM Payees ON CONFLICT(entityId) DO UPDATE SET memo = excluded.memo"))
        assertEquals(setOf("Accounts", "Payees"), SqlTables.tablesWrittenBy(
            "UPDATE Accounts SET isClosed = 1; DELETE FROM \"Payees\" WHERE isTombstone = 1"))
        assertEquals(emptySet<String>(), SqlTables.tablesWrittenBy("CREATE TABLE IF NOT EXISTS Scratch (x)"))
        assertEquals(emptySet<String>(), SqlTables.tablesWrittenBy("REPLACE INTO Scratch VALUES (1)"))
    }
}
