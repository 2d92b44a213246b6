package ynab.app.util

import android.app.Application
import android.database.MatrixCursor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CursorExtensionsTest {
    private val cursor = MatrixCursor(arrayOf("name", "flag")).apply {
        addRow(arrayOf("a", 0))
        addRow(arrayOf(null, 2))
        addRow(arrayOf("c", null))
    }

    @Test
    fun nullCellsAreRefusedOrDefaultedAndScansKeepThePosition() {
        cursor.moveToPosition(1)
        assertThrows(NullPointerException::class.java) { cursor.getNonNullStringByName("name") }
        assertEquals(true, cursor.getBooleanOrDefault("flag"))
        assertEquals(true, cursor.anyRow { getNullableString(0) == "c" })
        assertEquals(listOf(1, null), listOf(cursor.position, cursor.getNullableString(0)))
        cursor.moveToLast()
        assertEquals(listOf(true, true), listOf(cursor.getBooleanOrDefault("flag", true), cursor.getBooleanOrDefault("missing", true)))
    }
}
