/*
 * Shows the money moves for one category, chosen by the mscbId in the navigation configuration.
 * onCreateView inflates the list layout, sets up the recycler view with the adapter and divider
 * decoration, and then collects the view model's states. Each state first runs its side effect,
 * which sets the title for titled states, and is then drawn as list rows or as the empty view with
 * an error message.
 */
package ynab.app.moneymoves

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.EmptyContentListBinding
import javax.inject.Inject
import ui.fragment.setTitle
import ynab.lifecycle.collectInFragment
import ynab.shared_library_ui.money_moves.MoneyMovesViewStateAdapter
import ynab.uicomponents.util.autoCleared
import ynab.uicomponents.viewmodels.assistedViewModel
import ynab.utils.isInTestEnvironment

class CategoryMovesFragment : CategoryMovesFragmentBase() {
    /**
     * Assigned in onCreateView before collection starts, because renderState reads it for every
     * emitted state.
     */
    private var binding by autoCleared<EmptyContentListBinding>()

    private val navArgs: CategoryMovesFragmentArgs by navArgs()

    @Inject
    lateinit var viewModelFactory : CategoryMovesViewModelFactory

    /**
     * Created on first access from the injected factory and the configuration's mscbId, so
     * viewModelFactory must already be injected when onCreateView reads viewStates.
     */
    private val viewModel by assistedViewModel<CategoryMovesViewModel> {
        viewModelFactory.create(navArgs.configuration.mscbId)
    }

    /**
     * Assigned in onCreateView before collection starts, so renderState can submit rows to it.
     */
    private lateinit var adapter: MoneyMovesViewStateAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = EmptyContentListBinding.inflate(inflater, container, false).apply {
        this@CategoryMovesFragment.binding = this
        val isTest = requireActivity().isInTestEnvironment
        // The row callback is empty, so taps on rows do nothing here.
        adapter = MoneyMovesViewStateAdapter({}, isTest)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(CategoryMovesDividerDecoration(requireContext()))
        // Started last, after the binding and adapter exist, so the first state, LoadingState,
        // renders without touching uninitialized fields.
        viewModel.viewStates.collectInFragment(this@CategoryMovesFragment) { render(it) }
    }.root

    private fun render(viewState: CategoryMovesViewState) {
        // The side effect runs before drawing, so the title is set in the same pass as the rows or
        // error.
        handleSideEffect(viewState)
        renderState(viewState)
    }

    private fun handleSideEffect(viewState: CategoryMovesViewState) = when(viewState) {
        is CategoryMovesViewState.TitledScreenState -> {
            setTitle(viewState.screenTitle)
        }
        CategoryMovesViewState.LoadingState -> {
            /* no side effect */
        }
    }

    private fun renderState(viewState: CategoryMovesViewState) = binding.run {
        when (viewState) {
            is CategoryMovesViewState.ContentState -> {
                adapter.submitList(viewState.scrollingRows)
            }
            is CategoryMovesViewState.ErrorState -> {
                emptyView.run {
                    visibility = View.VISIBLE
                    setTitleText(viewState.message.title)
                    setDescriptionText(viewState.message.detail)
                }
            }
            // Loading hides the empty view that an error state shows; content states leave its
            // visibility unchanged.
            CategoryMovesViewState.LoadingState -> {
                emptyView.visibility = View.GONE
            }
        }
    }

    /**
     * Parcels its single mscbId string, so it can travel in navigation arguments.
     */
    class Configuration(val mscbId: String) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mscbId)
        }

        override fun describeContents() = 0

        class ConfigurationCreator : Parcelable.Creator<Configuration> {
            override fun createFromParcel(parcel: Parcel): Configuration {
                // The !! throws if the parcel holds a null string where mscbId was written.
                return Configuration(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Configuration?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Configuration> = ConfigurationCreator()
        }
    }
}
