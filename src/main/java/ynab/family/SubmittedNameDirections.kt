package ynab.family

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/** Where the plan manager name screen goes once the name is submitted (family_nav_graph). */
internal object SubmittedNameDirections {
    fun actionToNextScreen(): NavDirections = ActionOnlyNavDirections(R.id.actionToNextScreen)
}
