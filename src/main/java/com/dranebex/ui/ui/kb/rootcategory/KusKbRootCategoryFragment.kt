package com.dranebex.ui.ui.kb.rootcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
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
import com.dranebex.ui.ui.kb.itemview.KusKbCategoryItemView
import com.dranebex.ui.utils.extensions.remove
import com.dranebex.ui.utils.extensions.show

/** Home of the knowledge base: its top categories, then the featured articles. */
internal class KusKbRootCategoryFragment : Fragment() {
    private var _binding: KusFragmentKbSubCategoryBinding? = null
    private val binding get() = _binding!!

    private val viewModel: KusKbRootCategoryViewModel by viewModels {
        object : ViewModelProvider.NewInstanceFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = KusKbRootCategoryViewModel(
                DranebexCore.getInstance().kusKbProvider(),
                DranebexCore.getInstance().kusChatProvider(),
                KusUiServiceLocator.provideNetworkLiveData(requireContext())
            ) as T
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = KusFragmentKbSubCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun navigate(action: Int, args: Bundle) {
        try {
            findNavController().navigate(action, args)
        } catch (e: Exception) {
            KusLog.kusLogInfo("Error while navigating from the knowledge base home", e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(R.string.kus_knowledge_base)
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.close_chat -> requireActivity().finish()
                R.id.kb_search -> navigate(R.id.action_from_root_category_to_search, Bundle())
            }
            true
        }
        val adapter = KusAdapter.createInstance(
            KusKbCategoryItemView(object : KbCategoryItemListener {
                override fun onClick(category: KusKbCategory) = navigate(
                    R.id.action_from_root_category_to_sub_category, Bundle().apply { putString("categoryId", category.id) }
                )
            }),
            KusKbArticleItemView(object : KbArticleItemListener {
                override fun onClick(article: KusKbArticle) = navigate(
                    R.id.action_from_root_category_to_article, Bundle().apply { putString("articleId", article.id) }
                )
            })
        )
        binding.rvSubCategories.adapter = adapter
        viewModel.pageResults.observe(viewLifecycleOwner) { (categories, articles) ->
            adapter.submitList(categories.orEmpty() + articles.orEmpty())
        }
        viewModel.noResult.asLiveData().observe(viewLifecycleOwner) { show ->
            if (show) binding.emptySearchView.root.show() else binding.emptySearchView.root.remove()
        }
        viewModel.networkError.asLiveData().observe(viewLifecycleOwner) { error ->
            if (error) binding.noNetworkView.root.show() else binding.noNetworkView.root.remove()
        }
        viewModel.networkConnected.asLiveData().observe(viewLifecycleOwner) { connected ->
            if (connected) binding.offlineBanner.root.remove() else binding.offlineBanner.root.show()
        }
        viewModel.tryReconnect.asLiveData().observe(viewLifecycleOwner, KusEventObserver { reconnect ->
            if (reconnect) viewModel.fetchRootCategory()
        })
        viewModel.dranebexBranding.asLiveData().observe(viewLifecycleOwner) { display ->
            if (display == true) binding.dranebexWatermark.show() else binding.dranebexWatermark.remove()
        }
        binding.noNetworkView.retryConversation.setOnClickListener {
            viewModel.fetchRootCategory()
            viewModel.fetchFeaturedArticles()
        }
    }
}
