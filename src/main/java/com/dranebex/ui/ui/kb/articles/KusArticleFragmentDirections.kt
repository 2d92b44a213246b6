/*
 * Supplies the article screen's navigation directions, with one argument-free action that opens
 * search.
 */
package com.dranebex.ui.ui.kb.articles

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dranebex.ui.R

class KusArticleFragmentDirections private constructor() {
    companion object {
        fun actionOpenSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_open_search)
    }
}
