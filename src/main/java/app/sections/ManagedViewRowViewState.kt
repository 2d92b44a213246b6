package app.sections

/**
 * @param identifier A string that can be used to uniquely identify this view.
 * @param viewName A string that is displayed to the user.
 * @param canDelete
Whether the delete icon should be shown. If null, nothing should be shown.
 * @param canEdit
Whether you can click the row in order to edit its contents.
 * @param canReorder
Whether you can drag the view in order to reorder the list.
 */
data class ManagedViewRowViewState(
	val identifier: String,
	val viewName: String,
	val canDelete: Boolean?,
	val canEdit: Boolean,
	val canReorder: Boolean
)
