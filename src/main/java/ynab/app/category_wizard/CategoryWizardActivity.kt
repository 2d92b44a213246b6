/*
 * Hosts the category wizard's navigation graph and reacts to the result its fragments post under
 * the "category_wizard_result" key. onCreate must set the content view before the lazy nav
 * controller is first read, because the lookup searches the view inflated there. Cancelled,
 * Completed and LogOut each lead somewhere else; a missing result is only logged.
 */
package ynab.app.category_wizard

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import javax.inject.Inject
import app.navigation.NavigationManager
import app.navigation.navigateSafely
import timber.log.Timber
import ynab.app.NavigationActions
import ynab.app.StringIds
import ynab.app.ViewIds
import ynab.category_wizard.CategoryWizardResult

class CategoryWizardActivity : HiltCategoryWizardActivity() {

  @Inject lateinit var navigationHub: NavigationManager

  /**
   * Resolved on first use, which happens only inside handleResult, after setContentView has
   * inflated the nav host.
   */
  private val navController: NavController by lazy { Navigation.findNavController(this, ViewIds.categoryWizardNavHost) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(StringIds.activityCategoryWizard)

    // The same string is both the request key and the bundle entry. Since the listener is tied to
    // this activity's lifecycle, results are delivered only while it is at least started.
    supportFragmentManager.setFragmentResultListener("category_wizard_result", this) { _, bundle ->
      val result = bundle.getParcelable<CategoryWizardResult>("category_wizard_result")
      handleResult(result)
    }
  }

  private fun handleResult(result: CategoryWizardResult?) {
    when (result) {
      CategoryWizardResult.Cancelled -> {
        // Closes this activity together with the activities below it in the task that share its
        // affinity.
        finishAffinity()
      }

      CategoryWizardResult.Completed -> {
        // The navigation runs first, and then finish removes the wizard from the back stack.
        navController.navigateSafely(NavigationActions.completedAction())
        finish()
      }

      CategoryWizardResult.LogOut -> {
        navigationHub.attach(this)
      }

      null -> {
        Timber.wtf("Category Wizard returned an unexpected null result")
      }
    }
  }
}
