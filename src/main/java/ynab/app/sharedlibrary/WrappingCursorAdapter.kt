/*
 * Provides a CursorAdapter base whose cursor always arrives wrapped in a CursorRow, whether it
 * comes through the constructor, swapCursor or changeCursor. Subclasses still supply the views.
 */
package ynab.app.sharedlibrary

import android.content.Context
import android.database.Cursor
import androidx.cursoradapter.widget.CursorAdapter
import ynab.app.util.CursorRow

/**
 * Cursor adapter that wraps every cursor it is given in a [CursorRow].
 */
abstract class WrappingCursorAdapter(
        context: Context,
        cursor: Cursor?,
        flags: Int
) : CursorAdapter(context, wrapCursor(cursor), flags) {

    /**
     * Reports ids as unstable, overriding CursorAdapter's default of true.
     */
    override fun hasStableIds(): Boolean = false

    /**
     * The old cursor returned here is the CursorRow wrapper stored earlier, not the raw cursor the
     * caller passed in.
     */
    override fun swapCursor(newCursor: Cursor?): Cursor? = super.swapCursor(wrapCursor(newCursor))

    override fun changeCursor(cursor: Cursor?) {
        super.changeCursor(wrapCursor(cursor))
    }

    companion object {
        /**
         * Null stays null, so clearing the adapter's cursor still works.
         */
        private fun wrapCursor(cursor: Cursor?): CursorRow? = cursor?.let { CursorRow(it) }
    }
}
