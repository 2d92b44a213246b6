/*
 * Saves the category editor and returns its validation errors unchanged.
 */
package ynab.overview.tabs.budget.bulkassign

import ynab.sharedlibrary.v8.AssignModeCategoryEditor
import ynab.sharedlibrary.v8.ValidationErrorCollection

internal suspend fun AssignModeCategoryEditor.rawSaveResult(): ValidationErrorCollection {
    return save()
}
