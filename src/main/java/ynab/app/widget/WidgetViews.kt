/*
 * Builds the RemoteViews for the category widgets and the intents behind them. buildWidgetViews
 * sets up the widget shell: a list backed by WidgetListAdapterService, an empty view that opens
 * WidgetConfigurationActivity, and a mutable PendingIntent template aimed at StartActivity. The
 * row builders fill in a subcategory's name and colored available amount. They also attach a
 * fill-in intent carrying its category id, which the template merges on tap.
 */
package ynab.app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import app.currency.theme.themeToPillTheme
import ynab.app.R
import ynab.app.start.StartActivity
import ynab.sharedlibrary.v8.SubCategoryRowViewState

object WidgetViews {

	fun buildEmptyViews(context: Context): RemoteViews = RemoteViews(context.packageName, R.layout.configure_widget)

	// Encodes the intent into its data URI so intents differing only in extras stay distinct
	private fun withDataUri(intent: Intent): Intent {
		// toUri runs before data is assigned, so the URI encodes the component, action, flags and
		// extras already set on the intent.
		return intent.apply { data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME)) }
	}

	fun buildSubCategoryRow(context: Context, item: SubCategoryRowViewState): RemoteViews {
		// Differs from buildSubCategoryRowAlt only in its layout and clickable root id.
		val views = buildRowViews(context, item, R.layout.subcategory_row_item)
		return setRowClickIntent(views, R.id.subcategory_row, item)
	}

	fun buildSubCategoryRowAlt(context: Context, item: SubCategoryRowViewState): RemoteViews {
		val views = buildRowViews(context, item, R.layout.subcategory_row_item_alt)
		setRowClickIntent(views, R.id.subcategory_row_alt, item)
		return views
	}

	private fun buildRowViews(context: Context, item: SubCategoryRowViewState, layout: Int) =
		RemoteViews(context.packageName, layout).apply {
			// themeToPillTheme turns the available amount into a text color resource and a
			// background drawable for its pill.
			val availableColors = item.available.themeToPillTheme()
			setTextViewText(R.id.subcategory_row_name, item.name)
			setTextViewText(R.id.subcategory_row_available, item.available.formattedAmount)
			setTextColor(R.id.subcategory_row_available, ContextCompat.getColor(context, availableColors.textColor))
			// RemoteViews applies the background by calling the named setBackgroundResource method
			// on the view with the drawable id.
			setInt(R.id.subcategory_row_available, "setBackgroundResource", availableColors.backgroundDrawable)
		}

	/**
	 * Request code 0 is shared by every widget; the per-widget data URI keeps their PendingIntents
	 * apart, and FLAG_UPDATE_CURRENT refreshes an existing match.
	 */
	private fun createConfigIntent(context: Context, widgetId: Int): PendingIntent = Intent(context, WidgetConfigurationActivity::class.java)
		.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
		.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
		.let { intent ->
			PendingIntent.getActivity(
				context,
				0,
				withDataUri(intent),
				PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
			)
		}

	private fun setRowClickIntent(views: RemoteViews, rootId: Int, item: SubCategoryRowViewState): RemoteViews = views.apply {
		// Only the CATEGORY_ID extra is sent; on tap it is merged into the template set in
		// buildWidgetViews.
		setOnClickFillInIntent(rootId, Intent().putExtra("CATEGORY_ID", item.subCategoryId))
	}

	fun buildWidgetViews(context: Context, widgetId: Int, multiCategories: Boolean): RemoteViews =
		RemoteViews(context.packageName, R.layout.widget).apply {
			setRemoteAdapter(R.id.widget_list_view, createServiceIntent(context, widgetId))
			// The empty view shows while the adapter has no rows; tapping it opens configuration
			// for this widget.
			setEmptyView(R.id.widget_list_view, R.id.empty_view)
			setTextViewText(
				R.id.empty_view_text,
				context.getString(
					if (multiCategories) R.string.configure_widget else R.string.configure_category,
				),
			)
			setOnClickPendingIntent(R.id.empty_view, createConfigIntent(context, widgetId))

			// The template must be mutable on API 31+ so row fill-in intents can be merged
			val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
			} else {
				PendingIntent.FLAG_UPDATE_CURRENT
			}

			setPendingIntentTemplate(R.id.widget_list_view, PendingIntent.getActivity(context, 0, createAddTransactionIntent(context), flag))
		}

	private fun createAddTransactionIntent(context: Context) =
		Intent(context, StartActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
			.setAction("com.example.intent.action.ADD_TRANSACTION").let {
				withDataUri(it)
			}

	private fun createServiceIntent(context: Context, widgetId: Int) = Intent(context, WidgetListAdapterService::class.java)
		.putExtra("widgetId", widgetId).let {
			withDataUri(it)
		}
}
