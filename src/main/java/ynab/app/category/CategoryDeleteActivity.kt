/*
 * Runs the category deletion flow as a screen driven by the states of CategoryDeleteViewModel.
 * onCreate registers result listeners for the confirmation dialog and the category chooser, and
 * both pass their outcome to the view model as a CategoryDeleteAction. Each state the view model
 * emits decides what happens next. Idle hands the categories from the launching intent to the view
 * model, Prompt shows a proceed-or-cancel dialog and Selection2 shows the chooser. Complete and
 * Cancelled finish the activity with a matching result code. The toolbar stays hidden except while
 * a dialog fragment is present.
 */
package ynab.app.category

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.binding.ToolbarFrameBinding
import java.time.YearMonth
import ui.setupActionBar
import ynab.app.R
import ynab.app.dialogs.ProceedOrCancelDialogFragment
import ynab.app.edit.CategoryChooserFragment
import ynab.app.edit.SelectableCategory
import ynab.app.edit.SelectableCategoryList
import ynab.app.util.getOrCreateFragment
import ynab.app.util.replaceFragment
import ynab.lifecycle.collectInActivity
import ynab.utils.ConfirmationMessage

class CategoryDeleteActivity : HiltCategoryDeleteActivity(),
    FragmentManager.OnBackStackChangedListener {

    private val viewModel by viewModels<CategoryDeleteViewModel>()

    private lateinit var binding: ToolbarFrameBinding

    companion object {
        /**
         * Wraps the list in SelectableCategoryList so it can travel as a parcelable extra, and
         * onCreate reads it back under the same key when the state is Idle.
         */
        fun createIntent(activity: Activity, categories: List<SelectableCategory>): Intent =
            Intent(activity, CategoryDeleteActivity::class.java).apply {
                putExtra("CATEGORIES_TO_DELETE", SelectableCategoryList(categories))
            }
    }

    /**
     * After the default back handling pops a fragment, an empty back stack means nothing of the
     * flow is left on screen, so the activity closes itself.
     */
    override fun onBackPressed() {
       super.onBackPressed()
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The dialog returns the action mapped to the button that was pressed (see
        // createConfirmationDialog), so the value is cast back to CategoryDeleteAction, and this
        // key must match the requestKey the dialog is created with.
        supportFragmentManager.setFragmentResultListener("CATEGORY_DELETE_CONFIRMATION", this) { _, bundle ->
            viewModel.onAction(
                ProceedOrCancelDialogFragment.ProceedOrCancelResult.fromBundle<Any>(bundle).value as CategoryDeleteAction
            )
        }

        binding = ToolbarFrameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar stays hidden until onBackStackChanged finds a dialog fragment.
        binding.toolbarBinding.toolbar.visibility = View.GONE
        setSupportActionBar(binding.toolbarBinding.toolbar)
        setupActionBar("")

        viewModel.state.collectInActivity(this) { state ->
            when (state) {
                is CategoryDeleteState.Complete -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                CategoryDeleteState.Cancelled -> {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
                CategoryDeleteState.Idle -> {
                    // The extra is required: the non-null assertion throws if the activity was
                    // started without it, so launch it through createIntent.
                    val categoriesToDeleteList = IntentCompat.getParcelableExtra(
                        intent,
                        "CATEGORIES_TO_DELETE",
                        SelectableCategoryList::class.java,
                    )!!
                    viewModel.reset(categoriesToDeleteList.categories)
                }
                is CategoryDeleteState.Prompt -> showDeleteConfirmation(state.message)
                is CategoryDeleteState.Selection2 -> showCategoryChooser(state.categories)
            }
        }

        // The chosen target category id goes to the view model as a SetRecategorization action.
        CategoryChooserFragment.setResultListener(supportFragmentManager, this) { newCategoryId ->
            viewModel.onAction(CategoryDeleteAction.SetRecategorization(newCategoryId))
        }

        supportFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // The Up button is reported to the view model as a denial instead of finishing here,
            // so the view model decides which state follows.
            viewModel.onAction(CategoryDeleteAction.DenyRequest)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        // Disable the exit/enter transition animations.
        overridePendingTransition(0, 0)
    }

    override fun onBackStackChanged() {
        // Any DialogFragment among the current fragments, not only the confirmation dialog, makes
        // the toolbar visible.
        val dialog = supportFragmentManager.fragments.firstOrNull { it is DialogFragment }
        val visibility = if (dialog == null) View.GONE else View.VISIBLE
        binding.toolbarBinding.toolbar.visibility = visibility
    }

    private fun showCategoryChooser(categoriesToDelete: List<SelectableCategory>) {
        replaceFragment("CATEGORY_CHOOSER", R.id.fragmentContainer) {
            createCategoryChooserFragment(categoriesToDelete)
        }
    }

    private fun createCategoryChooserFragment(categoriesToDelete: List<SelectableCategory>): Fragment {
        // Only the ids of the categories being deleted are passed, group ids are left empty, and
        // the month is the current month at the time the fragment is created.
        val configuration = CategoryChooserFragment.Configuration.Recategorization(
            currentMonth = YearMonth.now(),
            groupIds = emptyList(),
            categoryIds = categoriesToDelete.map { it.categoryId },
        )
        return CategoryChooserFragment.newInstance(configuration)
    }

    private fun showDeleteConfirmation(message: ConfirmationMessage<CategoryDeleteAction>) {
        getOrCreateFragment("CATEGORY_DELETE_CONFIRMATION") {
            createConfirmationDialog(message)
        }
    }

    private fun createConfirmationDialog(message: ConfirmationMessage<CategoryDeleteAction>): DialogFragment =
        ProceedOrCancelDialogFragment.newInstance(
            requestKey = "CATEGORY_DELETE_CONFIRMATION",
            title = message.title,
            message = message.message,
            proceedLabel = message.primaryActionText,
            resultMap = hashMapOf(
                ProceedOrCancelDialogFragment.ResultCode.Proceed to message.primaryAction,
                ProceedOrCancelDialogFragment.ResultCode.Cancel to message.secondaryAction,
            ),
        )
}
