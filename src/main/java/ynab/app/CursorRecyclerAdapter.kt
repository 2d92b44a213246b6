/*
 * Base RecyclerView adapter backed by one database cursor. swapCursor wraps the new cursor in
 * CursorRow, looks up its _ID column and refreshes the whole list. Item count, stable ids and
 * binding all read that same cursor, moving it to the requested row first, so bindCursor in a
 * subclass always receives a cursor already positioned.
 */
package ynab.app

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.CursorWrapper
import android.database.MatrixCursor
import android.provider.BaseColumns
import androidx.recyclerview.widget.RecyclerView
import ynab.app.util.CursorRow

abstract class CursorRecyclerAdapter<VH : RecyclerView.ViewHolder>(
  protected val context: Context
): RecyclerView.Adapter<VH>() {
  /**
   * Starts as an empty cursor with no columns, so the count is 0 before any swap.
   */
  protected var cursor: Cursor = MatrixCursor(arrayOf<String>())
    private set
  private var idColumnIndex: Int = -1

  abstract fun bindCursor(viewHolder: VH, cursor: Cursor)

  @SuppressLint("NotifyDataSetChanged")
  open fun swapCursor(newCursor: Cursor) {
    if (newCursor == cursor) return
    // A wrapper around the very cursor being passed in counts as no change, so the current cursor
    // is not closed and rewrapped.
    when (cursor) {
      is CursorWrapper -> {
        if ((cursor as CursorWrapper).getWrappedCursor() == newCursor) {
          return
        }
      }
      else -> Unit // fall through
    }
    cursor.close()
    cursor = CursorRow(newCursor)
    idColumnIndex = cursor.getColumnIndexOrThrow(BaseColumns._ID)
    notifyDataSetChanged()
  }

  /**
   * A closed cursor reports an empty list instead of being queried.
   */
  override fun getItemCount(): Int = if (cursor.isClosed) {
    0
  } else {
    cursor.count
  }

  /**
   * Rows the cursor cannot move to get id 0.
   */
  override fun getItemId(position: Int): Long = if (cursor.moveToPosition(position)) {
    cursor.getLong(idColumnIndex)
  } else {
    0L
  }

  override fun onBindViewHolder(viewHolder: VH, position: Int) {
    if (cursor.moveToPosition(position)) {
      bindCursor(viewHolder, cursor)
    } else {
      throw IllegalStateException("couldn't move cursor to position $position")
    }
  }
}
