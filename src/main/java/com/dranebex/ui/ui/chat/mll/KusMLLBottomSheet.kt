/*
 * Shows a bottom sheet that lets the user drill down through a tree of KusMLLChild nodes, starting
 * from the node passed in the navigation arguments. Row taps go to the view model's addChild and
 * the back button goes to removeChild. The sheet then redraws from the view model's title,
 * showBackButton and children LiveData. When the view model emits a submit event, the selection is
 * written into the previous back stack entry's saved state under MLL_SELECTION and the sheet pops
 * itself. The close button pops without writing a result.
 */
package com.dranebex.ui.ui.chat.mll

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dranebex.core.models.chat.KusMLLChild
import com.dranebex.core.models.chat.KusMllSelection
import com.dranebex.ui.R
import com.dranebex.ui.adapters.KusAdapter
import com.dranebex.ui.databinding.KusBottomsheetMllBinding
import com.dranebex.ui.model.KusEventObserver
import com.dranebex.ui.ui.chat.itemview.KusMLLItemView
import com.dranebex.ui.ui.chat.itemview.MLLClickListener
import com.dranebex.ui.utils.extensions.hide
import com.dranebex.ui.utils.extensions.hideKeyboard
import com.dranebex.ui.utils.extensions.show

class KusMLLBottomSheet : BottomSheetDialogFragment() {

    /**
     * Read lazily from the fragment's arguments on first access, which happens in onCreateView.
     */
    private val safeArgs: KusMLLBottomSheetArgs by navArgs()
    private lateinit var binding: KusBottomsheetMllBinding
    private lateinit var viewModel: KusMLLChatViewModel
    private lateinit var viewModelFactory: KusMLLChatViewModelFactory

    private lateinit var adapter: KusAdapter

    /**
     * Created with the fragment, but it only reads viewModel when a row is clicked, and by then
     * onCreateView has assigned it.
     */
    private val mllClickListener = object : MLLClickListener {
        override fun mllClicked(data: KusMLLChild) {
            viewModel.addChild(data)
        }
    }

    override fun getTheme() = R.style.KusAppTheme_BottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The factory's node is used only when this fragment-scoped provider first creates the
        // view model. After a configuration change, the existing view model and its stack are
        // returned instead.
        viewModelFactory = KusMLLChatViewModelFactory(safeArgs.mllChild)
        viewModel = ViewModelProvider(this, viewModelFactory).get(KusMLLChatViewModel::class.java)

        binding = KusBottomsheetMllBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        if (dialog != null) {
            val bottomSheet =
                dialog?.findViewById<View>(R.id.design_bottom_sheet)

            // WRAP_CONTENT lets the sheet's height follow its content instead of filling the
            // container.
            bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // The double-bang throws if the dialog has no view with design_bottom_sheet as its id.
            BottomSheetBehavior.from(bottomSheet!!).also { behavior ->
                binding.root.let { rootLayout ->
                    // Once laid out, let the sheet open to the full height of its content
                    binding.root.viewTreeObserver?.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // The listener removes itself first, so later layouts, such as
                                // list updates while drilling down, do not reset the peek height
                                // or re-expand the sheet.
                                rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                // The peek height is set to the root's measured height. For
                                // example, a 600px root gives a 600px peek, so the collapsed and
                                // expanded states match.
                                behavior.peekHeight = rootLayout.height
                                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the children observer can call submitList on it.
        setupAdapter()
        binding.back.setOnClickListener {
            viewModel.removeChild()
        }
        binding.close.setOnClickListener {
            closeBottomSheet(binding.root, null)
        }

        viewModel.title.observe(viewLifecycleOwner) {
            binding.title.text = it
        }

        viewModel.showBackButton.observe(viewLifecycleOwner) { shouldShow ->
            if (shouldShow) {
                binding.back.show()
            } else {
                binding.back.hide()
            }
        }

        // A null or empty list is skipped, so the rows already shown stay in place.
        viewModel.children.observe(viewLifecycleOwner) {
            if (it?.isNotEmpty() == true) {
                adapter.submitList(it)
            }
        }

        // Receives the leaf selection built in addChild and closes the sheet with it as the
        // result.
        viewModel.mllSubmitEvent.observe(viewLifecycleOwner, KusEventObserver {
            closeBottomSheet(binding.root, it)
        })

    }

    private fun setupAdapter() {
        // One item view type, whose clicks feed mllClickListener.
        adapter = KusAdapter.createInstance(KusMLLItemView(mllClickListener))
        binding.rvMll.adapter = adapter
        binding.rvMll.addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        )
    }

    /**
     * Hides the keyboard, stores the selection for the previous screen when one is given, and then
     * pops this sheet.
     */
    private fun closeBottomSheet(
        rootLayout: View,
        mllSelection: KusMllSelection?
    ) {
        rootLayout.hideKeyboard()
        val navController = findNavController()
        // With a null selection, as from the close button, nothing is written, so any value
        // already stored under MLL_SELECTION stays as it was.
        mllSelection?.let {
            // If there is no previous entry, the selection is dropped and the pop still happens.
            navController.previousBackStackEntry?.savedStateHandle?.set(
                MLL_SELECTION,
                mllSelection
            )
        }
        navController.popBackStack()
    }

}
