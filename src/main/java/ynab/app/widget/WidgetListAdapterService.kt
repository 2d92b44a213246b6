/*
 * Hands each widget's list a WidgetListAdapter for the id that WidgetViews.createServiceIntent
 * stores under the "widgetId" extra; an intent without that extra yields widget id 0.
 */
package ynab.app.widget

import android.content.Intent
import android.widget.RemoteViewsService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WidgetListAdapterService : Hilt_WidgetListAdapterService() {

    companion object

    @Inject
    lateinit var repository: WidgetDataRepository

    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        val widgetId = intent.getIntExtra("widgetId", 0)
        return WidgetListAdapter(repository, widgetId, applicationContext)
    }
}
