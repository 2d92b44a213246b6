/*
 * Runs a knowledge-base article search screen: a submitted query goes to the view model, and its
 * LiveData drive what the screen shows. Results fill a RecyclerView, while separate flags show or
 * hide the empty-result view, the no-network view and the offline banner. A reconnect event reruns
 * the search with the text still in the search box. Tapping an article navigates to it by id. The
 * view binding is only valid between onCreateView and onDestroyView.
 */
package com.dranebex.ui.ui.kb.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.dranebex.core.DranebexCore
import com.dranebex.core.models.kb.KusKbArticle
import com.dranebex.core.utils.log.KusLog
import com.dranebex.ui.R
import com.dranebex.ui.KusUiServiceLocator
import com.dranebex.ui.adapters.KusAdapter
import com.dranebex.ui.databinding.KusFragmentKbSearchBinding
import com.dranebex.ui.model.KusEventObserver
import com.dranebex.ui.ui.customviews.KusTextItem
import com.dranebex.ui.ui.customviews.KusTextItemView
import com.dranebex.ui.ui.kb.itemview.KbArticleItemListener
import com.dranebex.ui.ui.kb.itemview.KusKbArticleItemView
import com.dranebex.ui.utils.extensions.forceShowKeyboard
import com.dranebex.ui.utils.extensions.hideKeyboard
import com.dranebex.ui.utils.extensions.remove
import com.dranebex.ui.utils.extensions.show

internal class KusKbSearchFragment : Fragment() {

    private var _binding: KusFragmentKbSearchBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView has cleared
     * _binding.
     */
    private val binding get() = _binding!!
    /**
     * Created lazily on first access through the factory, so that access must happen while the
     * fragment is attached, because requireContext is called then.
     */
    private val viewModel by viewModels<KusKbSearchViewModel> {
        (KusKbSearchViewModelFactory(
            DranebexCore.getInstance().kusKbProvider(),
            KusUiServiceLocator.provideNetworkLiveData(requireContext())
        ))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = KusFragmentKbSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before the binding is cleared on the next line, since the accessor throws
        // afterwards.
        binding.root.hideKeyboard()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the fragment leaves the foreground, not only when its view
        // is destroyed.
        binding.root.hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppbar()
        // Also registers the articles observer, so the list is wired before the other observers
        // start.
        setupAdapter()
        setupObservers()

        binding.searchArticlesView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                KusLog.kusLogDebug("Kb search $query")
                // Null or blank submissions are ignored; for example "  faq " searches for "faq".
                // Returning true marks the submit as handled.
                if (!query.isNullOrBlank()) {
                    viewModel.search(query.trim())
                }
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Typing alone never triggers a search; only a submit does.
                return true
            }

        })

        // The keyboard is forced open only if the search view already holds focus when the view is
        // created.
        if (binding.searchArticlesView.hasFocus()) {
            binding.searchArticlesView.forceShowKeyboard()
        }
    }

    private fun setupObservers() {
        // Each observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // the binding is no longer touched.
        viewModel.noResult.observe(viewLifecycleOwner) {
            if (it)
                binding.emptySearchView.root.show()
            else
                binding.emptySearchView.root.remove()
        }

        viewModel.networkError.observe(viewLifecycleOwner) {
            if (it)
                binding.noNetworkView.root.show()
            else
                binding.noNetworkView.root.remove()
        }

        // Inverted mapping: the banner is shown when the connection is lost and removed when it is
        // restored.
        viewModel.networkConnected.observe(viewLifecycleOwner) {
            if (it)
                binding.offlineBanner.root.remove()
            else
                binding.offlineBanner.root.show()
        }
        viewModel.tryReconnect.observe(viewLifecycleOwner, KusEventObserver { reconnect ->
            if (reconnect) {
                // Reruns the search with whatever text is currently in the search box.
                viewModel.search(binding.searchArticlesView.query.toString())
            }
        })
    }

    private fun setupAdapter() {
        // One adapter holds two row kinds: article rows that handle clicks, and plain text rows
        // used for the results note.
        val adapter = KusAdapter.createInstance(
            KusKbArticleItemView(object : KbArticleItemListener {
                override fun onClick(article: KusKbArticle) {
                    try {
                        findNavController().navigate(
                            KusKbSearchFragmentDirections.actionOpenArticle(article.id)
                        )
                    } catch (e: Exception) {
                        // Navigation errors are logged and swallowed, so a tap never crashes the
                        // screen.
                        KusLog.kusLogInfo("Error while navigating to article from search", e)
                    }
                }

            }),
            KusTextItemView()
        )
        binding.rvSearchArticles.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.rvSearchArticles.adapter = adapter
        viewModel.articles.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                binding.rvSearchArticles.show()
                // Nothing is cut off: 150 articles become 151 rows, with the note as the last row.
                if (it.size > 100) {
                    // Append a "100+ results" note after the articles
                    val list = it.toList().plus(KusTextItem(resources.getString(R.string.kus_100_plus_results)))
                    adapter.submitList(list)
                } else {
                    adapter.submitList(it)
                }
            } else {
                // A null or empty list hides the list itself. The empty-result message is driven
                // separately by noResult.
                binding.rvSearchArticles.remove()
            }

        }
    }

    private fun setupAppbar() {
        val navController = findNavController()
        // Has no drawer or other openable layout, and the fallback listener returns false when up
        // navigation cannot be handled.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        binding.toolbar.setupWithNavController(navController, appBarConfiguration)
        binding.toolbar.setOnMenuItemClickListener {
            when {
                // close_chat finishes the whole host activity. Every other menu item is consumed
                // without any action.
                it.itemId == R.id.close_chat -> {
                    requireActivity().finish()
                    true
                }
                else -> true
            }
        }
    }
}
