/*
 * Shows one knowledge-base article in a WebView and keeps the toolbar, error state and bottom
 * padding in step with it. onCreateView inflates the binding and asks the view model to open an
 * article. The id comes from the navigation arguments, or from the activity intent when the
 * arguments hold the "invalid_page" default. onViewCreated then wires observers for the loading
 * error, the open-in-browser event and the loaded article, and configures the WebView. Every link
 * tapped inside the article is handed to another app, never loaded in place.
 */
package com.dranebex.ui.ui.kb.articles

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dranebex.core.DranebexCore
import com.dranebex.core.models.KusResult
import com.dranebex.core.utils.log.KusLog
import com.dranebex.ui.Dranebex
import com.dranebex.ui.R
import com.dranebex.ui.databinding.KusFragmentArticleBinding
import com.dranebex.ui.model.KusUIKbArticle
import com.dranebex.ui.utils.extensions.hide
import com.dranebex.ui.utils.extensions.show
import com.dranebex.ui.utils.extensions.showToast

internal class KusArticleFragment : Fragment() {

    private var _binding: KusFragmentArticleBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView or after onDestroyView
     * clears the field.
     */
    private val binding get() = _binding!!

    /**
     * Read once in onViewCreated, so later changes to the bottom navigation's visibility do not
     * change the article's bottom padding.
     */
    private var navBarIsVisible: Boolean = false

    private val safeArgs: KusArticleFragmentArgs by navArgs()

    /**
     * Built lazily on first access, which happens in onCreateView. It receives the knowledge-base
     * provider and three navigation arguments, so those arguments must be readable by then.
     */
    private val viewModel: KusArticleViewModel by viewModels {
        KusArticleViewModelFactory(
            DranebexCore.getInstance().kusKbProvider(),
            safeArgs.knowledgeBaseId,
            safeArgs.articleUrl,
            safeArgs.articleEmbeddedUrl
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = KusFragmentArticleBinding.inflate(inflater, container, false)

        // Without a valid article id in the arguments, fall back to the one passed in the activity intent
        val bundle = requireActivity().intent.extras
        // takeIf turns the "invalid_page" default into null, which selects the intent extra; for
        // example, with no articleId argument and an extra "openArticleWithId" = "a1", the article
        // opened is "a1".
        val openArticleId = safeArgs.articleId.takeIf {
            it != "invalid_page"
        } ?: bundle?.getString("openArticleWithId")

        // If the extra is also missing, this passes safeArgs.articleId, which can be
        // "invalid_page" itself.
        viewModel.openArticleById(openArticleId ?: safeArgs.articleId)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @Suppress("ComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppbar()

        val bottomNavigationView = requireActivity().findViewById<BottomNavigationView>(
            R.id.kus_bottom_navigation_view
        )
        navBarIsVisible = bottomNavigationView.visibility == View.VISIBLE

        // A true error hides the scrolling article and shows the error text; false does the
        // reverse.
        viewModel.loadingError.observe(viewLifecycleOwner, Observer { error ->
            if (error) {
                binding.errorTextView.show()
                binding.scrollContainer.hide()
            } else {
                binding.errorTextView.hide()
                binding.scrollContainer.show()
            }
        })
        // The block runs only while contentIfNotHandled is non-null, and the URL is read with
        // peekContent.
        viewModel.openInBrowserEvent.observe(viewLifecycleOwner, Observer { event ->
            event.contentIfNotHandled?.let {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(event.peekContent()))
                // Verify that the intent will resolve to an activity

                if (intent.resolveActivity(requireContext().packageManager) == null) {
                    requireContext().showToast(
                        resources.getString(R.string.kus_something_went_wrong)
                    )
                    KusLog.kusLogError("Error opening in browser: No Activity found to handle intent")
                } else {
                    startActivity(intent)
                }
            }
        })
        // Runs only for results with data; the WebView is hidden while the embedded URL is loaded,
        // then shown again.
        val articleObserver = Observer<KusResult<KusUIKbArticle>> { result ->
            result.dataOrNull?.let { article ->
                binding.articleWebview.visibility = View.GONE
                binding.articleWebview.loadUrl(article.articleEmbeddedUrl)
                binding.articleWebview.reload()
                // Bottom padding in dp becomes pixels rounded down; with the nav bar visible and
                // density 2.0, 52 * 2.0 + 0.5 = 104.5, giving 104 px, and without it 16 * 2.0 +
                // 0.5 = 32.5, giving 32 px.
                val additionalBottomMargin = if (navBarIsVisible) 52 else 16
                var marginBottomInDp =
                    additionalBottomMargin * resources.displayMetrics.density + 0.5f
                binding.scrollContainer.setPadding(
                    0,
                    0,
                    0,
                    marginBottomInDp.toInt()
                )
                binding.articleWebview.visibility = View.VISIBLE
            }
        }

        viewModel.article.observe(viewLifecycleOwner, articleObserver)

        // JavaScript is enabled before the observer's first load, since LiveData delivers to an
        // observer only once the view lifecycle is at least started.
        binding.articleWebview.settings.javaScriptEnabled = true
        binding.articleWebview.webViewClient = ArticleWebViewClient()
        binding.articleWebview.webChromeClient = WebChromeClient()

        enableDarkModeOnWebView()
    }

    private fun enableDarkModeOnWebView() {
        // Force dark is applied only when the system is in night mode and the WebView build
        // supports FORCE_DARK; otherwise the settings are left unchanged.
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            == Configuration.UI_MODE_NIGHT_YES &&
            WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)
        ) {
            WebSettingsCompat.setForceDark(binding.articleWebview.settings, WebSettingsCompat.FORCE_DARK_ON)
        }
    }

    private fun setupAppbar() {
        val navController = findNavController()
        val navGraph = navController.graph
        // The graph's start destination counts as top level, no drawer layout is used, and the
        // fallback listener returns false.
        val appBarConfiguration = AppBarConfiguration.Builder(navGraph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        binding.toolbar.setupWithNavController(
            navController,
            appBarConfiguration
        )
        // The item is shown only when the options exist and hideKbArticleShare is exactly false;
        // null options hide it.
        binding.toolbar.menu.findItem(R.id.kb_open_browser).setVisible(
            Dranebex.getDranebexOptions()?.hideKbArticleShare == false
        )
        // Returns true for every item, including ones not matched below, so each click counts as
        // handled.
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.kb_open_browser -> viewModel.openInBrowser()
                R.id.close_chat -> requireActivity().finish()
                R.id.kb_search -> {
                    // navigate throws when the current destination cannot reach the search action;
                    // the exception is logged at info level and the screen stays put.
                    try {
                        findNavController().navigate(
                            KusArticleFragmentDirections.actionOpenSearch()
                        )
                    } catch (e: Exception) {
                        KusLog.kusLogInfo("Error while navigating to kb search from article", e)
                    }
                }
            }
            true
        }
    }

    /**
     * Inner class, so it can call the fragment's startActivity, requireContext and resources.
     */
    inner class ArticleWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Always returns true, so the WebView never follows a link itself. "tel:" links open the
         * dialer, while "mailto:" and all other URLs go to ACTION_VIEW.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String?
        ): Boolean {
            if (url != null) {
                try {
                when {
                    url.startsWith("tel:") -> {
                        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                    }

                    url.startsWith("mailto:") -> {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }

                    else -> {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
                } catch (e: ActivityNotFoundException) {
                    requireContext().showToast(
                        resources.getString(R.string.kus_something_went_wrong)
                    )
                    KusLog.kusLogError("Error opening link: No Activity found to handle intent")
                }
            } else {
                // A null URL is also reported as handled, so nothing is loaded.
                return true
            }
            return true
        }
    }
}
