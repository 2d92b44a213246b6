/*
 * Events of the create-category flow; Save holds the name plus an optional group id and name.
 */
package ynab.app.category.create

sealed interface CreateCategoryAction {
    data object CloseDialog : CreateCategoryAction
    data object PickGroup : CreateCategoryAction
    data object HideSheet : CreateCategoryAction
    data class Save(val name: String, val groupId: String?, val groupName: String?) :
        CreateCategoryAction
}
