/*
 * Shows one knowledge-base category as a list made of its trimmed description, then its
 * subcategories, then its articles, all fed from the view model's live data. The category id comes
 * from the navigation arguments. When those carry "invalid_page", the id comes instead from the
 * hosting activity's "openCategoryWithId" intent extra. onCreateView must run first, because it
 * builds the view model and binding that the onViewCreated setup steps read. Taps on rows and
 * toolbar items navigate to a subcategory, article or search destination, and any navigation
 * failure is logged rather than rethrown.
 */
package com.dranebex.ui.ui.kb.subcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.dranebex.core.DranebexCore
import com.dranebex.core.models.kb.KusKbArticle
import com.dranebex.core.models.kb.KusKbCategory
import com.dranebex.core.utils.log.KusLog
import com.dranebex.ui.KusUiServiceLocator
import com.dranebex.ui.R
import com.dranebex.ui.adapters.KusAdapter
import com.dranebex.ui.databinding.KusFragmentKbSubCategoryBinding
import com.dranebex.ui.model.KusEventObserver
import com.dranebex.ui.ui.kb.itemview.KbArticleItemListener
import com.dranebex.ui.ui.kb.itemview.KbCategoryItemListener
import com.dranebex.ui.ui.kb.itemview.KusKbArticleItemView
import com.dranebex.ui.ui.kb.itemview.KusKbCategoryDescription
import com.dranebex.ui.ui.kb.itemview.KusKbCategoryDescriptionItemView
import com.dranebex.ui.ui.kb.itemview.KusKbCategoryItemView
import com.dranebex.ui.utils.extensions.remove
import com.dranebex.ui.utils.extensions.show

class KusKbSubCategoryFragment: Fragment() {

    /**
     * Stays null when reading the navigation arguments fails.
     */
    private var safeArgs: KusKbSubCategoryFragmentArgs? = null
    private var viewModel: KusKbSubCategoryViewModel? = null
    private var _binding: KusFragmentKbSubCategoryBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val kbProvider = DranebexCore.getInstance().kusKbProvider()
        val chatProvider = DranebexCore.getInstance().kusChatProvider()
        // Fragment may be started without navigation arguments
        try {
            val categoryId = navArgs<KusKbSubCategoryFragmentArgs>()
            // Reading value builds the args from the fragment's arguments, and an
            // IllegalStateException from that read is swallowed, leaving safeArgs null.
            safeArgs = categoryId.value
        } catch (e: IllegalStateException){
        }
        val kpsBundle = requireActivity().intent.extras
        // Examples: args "invalid_page" with extra "c1" give "c1"; args "invalid_page" with no
        // extra give "invalid_page"; null args give "invalid_page" without consulting the intent
        // at all.
        val currentCategoryId =  if (safeArgs?.categoryId == "invalid_page"){
            kpsBundle?.getString("openCategoryWithId") ?: "invalid_page"
        } else {
            safeArgs?.categoryId ?: "invalid_page"
        }
        val networkLiveData = KusUiServiceLocator.provideNetworkLiveData(requireContext())
        val factory = KusKbSubCategoryViewModelFactory(
            categoryId = currentCategoryId,
            kbProvider = kbProvider,
            chatProvider = chatProvider,
            networkMonitor = networkLiveData
        )
        // The provider is scoped to this fragment, so a recreated view gets the existing view
        // model, and the factory's category id only takes effect on first creation.
        viewModel = ViewModelProvider(this, factory).get(KusKbSubCategoryViewModel::class.java)

        _binding = KusFragmentKbSubCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no views while it has no view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        setupAdapter()
        setupObservers()
    }

    private fun setupAdapter(){
        val kbCategoryItemView = KusKbCategoryItemView(object : KbCategoryItemListener {
            override fun onClick(category: KusKbCategory) {
                try {
                    // Pushes another instance of this screen for the tapped child, so categories
                    // can nest as deep as the data goes.
                    val action = KusKbSubCategoryFragmentDirections.actionFromSubCategoryToSubCategory(category.id)
                    findNavController().navigate(action)
                } catch (e: Exception){
                    KusLog.kusLogInfo("Error while navigating to sub category from sub category", e)
                }
            }
        })
        val kbArticleItemView = KusKbArticleItemView(object : KbArticleItemListener {
            override fun onClick(article: KusKbArticle) {
                try{
                    val action = KusKbSubCategoryFragmentDirections.actionFromSubCategoryToArticle(article.id)
                    findNavController().navigate(action)
                } catch (e: Exception){
                    KusLog.kusLogInfo("Error while navigating to article from subcategory", e)
                }
            }
        })
        val kbCategoryDescriptionItemView = KusKbCategoryDescriptionItemView()

        val kusAdapter = KusAdapter.createInstance(kbCategoryItemView, kbArticleItemView, kbCategoryDescriptionItemView)

        // Runs once per view creation on a freshly inflated RecyclerView, so dividers do not
        // stack.
        binding.rvSubCategories.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.rvSubCategories.adapter = kusAdapter

        viewModel?.subCategoriesUiData?.observe(viewLifecycleOwner) { subCategoriesData ->
            binding.toolbar.title = subCategoriesData.title
            // Holds mixed row types for the adapter; e.g. description "  Intro ", 2 subcategories
            // and 3 articles give 6 rows: "Intro", the 2 categories, then the 3 articles, while a
            // blank description adds no row.
            val itemsList = mutableListOf<Any>()
            if (!subCategoriesData.categoryDescription?.trim().isNullOrEmpty()){
                itemsList.add(KusKbCategoryDescription(subCategoriesData.categoryDescription!!.trim()))
            }
            subCategoriesData.subCategories?.let {  itemsList.addAll(it) }
            subCategoriesData.articles?.let {  itemsList.addAll(it) }

            kusAdapter.submitList(itemsList)
        }
    }

    private fun setupAppBar() {
        val navController = findNavController()
        // Uses the graph's start destination as top level with no drawer; when up navigation
        // cannot go further, the fallback returns false and nothing else happens.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        binding.toolbar.setupWithNavController(navController, appBarConfiguration)

        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item?.itemId) {
                R.id.close_chat -> {
                    // Closing finishes the whole hosting activity, not just this screen.
                    requireActivity().finish()
                }
                R.id.kb_search -> {
                    try{
                        val action = KusKbSubCategoryFragmentDirections.actionFromSubCategoryToSearch()
                        findNavController().navigate(action)
                    } catch (e: Exception){
                        KusLog.kusLogInfo("Error while navigating to search from subcategory", e)
                    }
                }
            }
            // Reports every click as handled, including unknown item ids.
            true
        }
    }

    private fun setupObservers() {
        // An empty result shows the empty view titled with the no-articles text and hides its
        // description line.
        viewModel?.noResult?.observe(viewLifecycleOwner) { show ->
            if (show) {
                binding.emptySearchView.root.show()
                binding.emptySearchView.emptyTitle.text = getString(R.string.kus_no_articles)
                binding.emptySearchView.emptyDescription.remove()
            } else {
                binding.emptySearchView.root.remove()
            }
        }

        viewModel?.networkError?.observe(viewLifecycleOwner) { hasError ->
            if (hasError) {
                binding.noNetworkView.root.show()
            } else {
                binding.noNetworkView.root.remove()
            }
        }

        viewModel?.networkConnected?.observe(viewLifecycleOwner) { isConnected ->
            if (isConnected) {
                // The offline banner is shown exactly when the connection flag is false.
                binding.offlineBanner.root.remove()
            } else {
                binding.offlineBanner.root.show()
            }
        }

        // When this emits true the category is fetched again for the same id.
        viewModel?.tryReconnect?.observe(viewLifecycleOwner, KusEventObserver { tryReconnect ->
            if (tryReconnect) {
                viewModel?.fetchCategoryById()
            }
        })

        // Toggles the watermark according to the view model's branding flag.
        viewModel?.dranebexBranding?.observe(viewLifecycleOwner) { display ->
            if(display){
                binding.dranebexWatermark.show()
            } else {
                binding.dranebexWatermark.remove()
            }
        }
    }
}
