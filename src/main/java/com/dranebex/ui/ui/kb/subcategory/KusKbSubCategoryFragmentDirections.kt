/*
 * Builds the navigation directions that the knowledge-base subcategory screen passes to
 * navigation. Callers use the companion functions, which wrap the private direction classes, so
 * each action id travels with the argument keys its destination reads.
 */
package com.dranebex.ui.ui.kb.subcategory

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dranebex.ui.R

class KusKbSubCategoryFragmentDirections private constructor() {
    private data class ActionFromSubCategoryToSubCategory(val categoryId: String) : NavDirections {
        override val actionId: Int = R.id.action_from_sub_category_to_sub_category
        /**
         * A new Bundle is built on each read, and the key "categoryId" must match the name the
         * destination reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("categoryId", this.categoryId)
            return result
        }
    }

    /**
     * When no id is given, the article id defaults to "1", both here and in the companion
     * function.
     */
    private data class ActionFromSubCategoryToArticle(val articleId: String = "1") : NavDirections {
        override val actionId: Int = R.id.action_from_sub_category_to_article
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("articleId", this.articleId)
            return result
        }
    }

    companion object {
        fun actionFromSubCategoryToSubCategory(categoryId: String): NavDirections =
                ActionFromSubCategoryToSubCategory(categoryId)

        fun actionFromSubCategoryToArticle(articleId: String = "1"): NavDirections =
                ActionFromSubCategoryToArticle(articleId)

        /**
         * Search takes no arguments, so the action id alone is enough.
         */
        fun actionFromSubCategoryToSearch(): NavDirections =
                ActionOnlyNavDirections(R.id.action_from_sub_category_to_search)
    }
}
