package ynab.app.util

import android.database.Cursor
import android.database.CursorWrapper

/**
 * The cursor an adapter reads its rows from, keeping the cursor it was given as wrappedCursor.
 */
class CursorRow(cursor: Cursor) : CursorWrapper(cursor)
