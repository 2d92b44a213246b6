/*
 * Exposes the holder's item view context for shorter access.
 */
package ynab.ui_utils

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

val RecyclerView.ViewHolder.context: Context
    get() = itemView.context
