package ynab.app.category.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import ynab.app.edit.SelectableCategory
import ynab.app.util.lazyUnsynchronized
import ynab.keyboard.KeyboardUtils
import ynab.uicomponents.util.IndicationRippleProvider

@AndroidEntryPoint
class NewCategoryActivity : HiltNewCategoryActivity() {

    companion object IntentFactory {

        /**
         * The "category" key carries a String here, but the result Intent reuses it for a
         * SelectableCategory.
         */
        fun createIntent(context: Context, categoryName: String): Intent =
            Intent(context, NewCategoryActivity::class.java)
                .putExtra("category", categoryName)
    }

    private val viewModel by viewModels<NewCategoryViewModel>()
    /**
     * The extra is read on first use, when intent is already set.
     */
    private val categoryName: String by lazyUnsynchronized {
        // Throws if the activity starts without the extra. createIntent always supplies it.
        intent.getStringExtra("category")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content draws behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.Transparent.toArgb()

        setContentView(
            ComposeView(this).apply {
                setContent {
                    IndicationRippleProvider {
                        val newCategoryScreenState: ViewState by viewModel.state.collectAsStateWithLifecycle()

                        NewCategoryScreen(
                            initialName = categoryName,
                            state = newCategoryScreenState,
                            onClose = {
                                cancelNewCategoryActivity()
                            },
                            onAction = viewModel::handle,
                            onFinish = {
                                completeNewCategoryActivity(categoryData = it.selectableCategory)
                            }
                        )
                    }
                }
            }
        )
    }

    private fun completeNewCategoryActivity(categoryData: SelectableCategory?) {
        KeyboardUtils.hideKeyboard(activity = this)
        // A null selection gives RESULT_CANCELED, the same result as pressing back.
        if (categoryData == null) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra("category", categoryData)
            )
        }
        // The result must be set before finish() so the caller receives it.
        finish()
    }

    private fun cancelNewCategoryActivity() {
        KeyboardUtils.hideKeyboard(activity = this)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
