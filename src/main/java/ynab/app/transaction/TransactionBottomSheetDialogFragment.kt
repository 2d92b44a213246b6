/*
 * Shows the transaction bottom sheet as a Compose view whose content comes entirely from the
 * parent fragment. The parent must implement TransactionBottomSheetHost. View states are read from
 * the host's flow, and every action, hide request and category action is sent back to the host.
 * Category actions are wrapped as CategoryEvent.
 */
package ynab.app.transaction

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import compose.composeView
import javax.inject.Inject
import ynab.app.category.CategoryActionHandler
import ynab.uicomponents.util.IndicationRippleProvider

class TransactionBottomSheetDialogFragment : BaseTransactionBottomSheet() {

    /**
     * This field must be injected before onCreateView, because the category handler is built with
     * it.
     */
    @Inject lateinit var analytics: AnalyticsTracker

    companion object {
        fun newInstance(type: TransactionBottomSheetType): TransactionBottomSheetDialogFragment {
            val fragment = TransactionBottomSheetDialogFragment()
            fragment.arguments = Bundle().apply {
                // The enum ordinal is stored here and read back by indexing entries in
                // onCreateView, so changing the enum order changes which type is restored.
                putInt("type", type.ordinal)
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // The cast fails unless this fragment is nested inside a fragment that implements the
        // host.
        val root = parentFragment as TransactionBottomSheetHost
        val type = TransactionBottomSheetType.entries[requireArguments().getInt("type")]

        return composeView {
            // Collection only runs while the lifecycle is at least started.
            val viewStateProvider by root.viewStates.collectAsStateWithLifecycle()
            IndicationRippleProvider {
                BottomSheetContent(
                    categoriesListState = rememberLazyListState(),
                    type = type,
                    scope = lifecycleScope,
                    sheetOnAction = root::onAction,
                    onCategoryAction =
                    CategoryActionHandler(analytics) { categoryAction ->
                        root.onAction(TransactionEditEvent.CategoryEvent(categoryAction))
                    },
                    hide = root::hideSheet,
                    viewStateProvider = viewStateProvider,
                )
            }
        }
    }
}
