/*
 * Builds the navigation action that opens an article from search, passing the article id under the
 * "articleId" argument key.
 */
package com.dranebex.ui.ui.kb.search

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dranebex.ui.R

internal class KusKbSearchFragmentDirections private constructor() {
    private data class ActionOpenArticle(
        val articleId: String = "invalid_page"
    ) : NavDirections {
        override val actionId: Int = R.id.action_open_article

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, holding the id, or "invalid_page" when none
                // was given.
                val result = Bundle()
                result.putString("articleId", this.articleId)
                return result
            }
    }

    companion object {
        fun actionOpenArticle(articleId: String = "invalid_page"): NavDirections =
            ActionOpenArticle(articleId)
    }
}
