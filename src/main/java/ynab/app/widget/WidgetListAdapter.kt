/*
 * Supplies the rows of a widget's list view. onDataSetChanged blocks while it reloads this
 * widget's subcategories through the repository, and the other factory calls read that cached list
 * under the same lock. A single row uses the full row layout and several rows use the alternate
 * layout. A position with no row gets an empty view.
 */
package ynab.app.widget

import android.content.Context
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.runBlocking
import ynab.sharedlibrary.v8.SubCategoryRowViewState

class WidgetListAdapter(
    private val repository: WidgetDataRepository,
    private val widgetId: Int,
    private val context: Context)
    : RemoteViewsService.RemoteViewsFactory {

    /**
     * Starts empty, so calls made before the first reload report zero rows.
     */
    @Volatile
    private var subCategories: List<SubCategoryRowViewState> = listOf()
    private val lock = ReentrantLock()

    override fun onCreate() {
    }

    override fun onDataSetChanged() {
        lock.withLock {
            // Holding the lock for the whole reload makes getCount and getViewAt wait until the
            // new list is in place.
            runBlocking {
                subCategories = repository.getCategories(widgetId)
            }
        }
    }

    override fun getCount(): Int {
        return lock.withLock { subCategories.size }
    }

    override fun getItemId(position: Int): Long {
        val id: Long
        lock.withLock {
            // A position past the end hashes a null id, which gives 0 rather than throwing.
            id = subCategories.getOrNull(position)?.subCategoryId.hashCode().toLong()
        }
        return id
    }

    override fun getLoadingView(): RemoteViews {
        lock.withLock {
            // The lock is reentrant, so calling getViewAt while holding it does not block.
            return if (subCategories.size == 1) getViewAt(0) else WidgetViews.buildEmptyViews(context)
        }
    }

    override fun getViewAt(position: Int): RemoteViews {
        lock.withLock {
            return when {
                subCategories.getOrNull(position) == null -> {
                    WidgetViews.buildEmptyViews(context)
                }
                count == 1 -> {
                    WidgetViews.buildSubCategoryRow(context, subCategories[position])
                }
                else -> {
                    WidgetViews.buildSubCategoryRowAlt(context, subCategories[position])
                }
            }
        }
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun onDestroy() {
    }
}
