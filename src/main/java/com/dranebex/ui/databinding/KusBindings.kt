package com.dranebex.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dranebex.ui.R
import com.google.android.material.bottomnavigation.BottomNavigationView

// View bindings of the chat module's layouts, as the view-binding generator would write them.

private fun inflateInto(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attachToParent: Boolean): View =
    inflater.inflate(layout, parent, false).also { if (attachToParent) parent?.addView(it) }

class KusEmptyViewBinding private constructor(private val rootView: View) : ViewBinding {
    val emptyTitle: TextView = rootView.findViewById(R.id.empty_title)
    val emptyDescription: TextView = rootView.findViewById(R.id.empty_description)
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = KusEmptyViewBinding(view)
    }
}

class KusNoNetworkViewBinding private constructor(private val rootView: View) : ViewBinding {
    val retryConversation: Button = rootView.findViewById(R.id.retry_conversation)
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = KusNoNetworkViewBinding(view)
    }
}

class KusOfflineBannerBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = KusOfflineBannerBinding(view)
    }
}

class KusActivityMainBinding private constructor(private val rootView: View) : ViewBinding {
    val kusBottomNavigationView: BottomNavigationView = rootView.findViewById(R.id.kus_bottom_navigation_view)
    val navHostFragmentContainer: FragmentContainerView = rootView.findViewById(R.id.nav_host_fragment_container)
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) =
            KusActivityMainBinding(inflater.inflate(R.layout.kus_activity_main, null, false))
    }
}

class KusBottomsheetMllBinding private constructor(private val rootView: View) : ViewBinding {
    val back: ImageView = rootView.findViewById(R.id.back)
    val close: ImageView = rootView.findViewById(R.id.close)
    val title: TextView = rootView.findViewById(R.id.title)
    val rvMll: RecyclerView = rootView.findViewById(R.id.rv_mll)
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            KusBottomsheetMllBinding(inflateInto(inflater, R.layout.kus_bottomsheet_mll, parent, attachToParent))
    }
}

class KusFragmentArticleBinding private constructor(private val rootView: View) : ViewBinding {
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
    val errorTextView: TextView = rootView.findViewById(R.id.error_text_view)
    val scrollContainer: NestedScrollView = rootView.findViewById(R.id.scroll_container)
    val articleWebview: WebView = rootView.findViewById(R.id.article_webview)
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            KusFragmentArticleBinding(inflateInto(inflater, R.layout.kus_fragment_article, parent, attachToParent))
    }
}

class KusFragmentKbSearchBinding private constructor(private val rootView: View) : ViewBinding {
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
    val searchArticlesView: SearchView = rootView.findViewById(R.id.search_articles_view)
    val rvSearchArticles: RecyclerView = rootView.findViewById(R.id.rv_search_articles)
    val emptySearchView = KusEmptyViewBinding.bind(rootView.findViewById(R.id.empty_search_view))
    val noNetworkView = KusNoNetworkViewBinding.bind(rootView.findViewById(R.id.no_network_view))
    val offlineBanner = KusOfflineBannerBinding.bind(rootView.findViewById(R.id.offline_banner))
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            KusFragmentKbSearchBinding(inflateInto(inflater, R.layout.kus_fragment_kb_search, parent, attachToParent))
    }
}

class KusFragmentKbSubCategoryBinding private constructor(private val rootView: View) : ViewBinding {
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
    val rvSubCategories: RecyclerView = rootView.findViewById(R.id.rv_sub_categories)
    val emptySearchView = KusEmptyViewBinding.bind(rootView.findViewById(R.id.empty_search_view))
    val noNetworkView = KusNoNetworkViewBinding.bind(rootView.findViewById(R.id.no_network_view))
    val offlineBanner = KusOfflineBannerBinding.bind(rootView.findViewById(R.id.offline_banner))
    val dranebexWatermark: TextView = rootView.findViewById(R.id.dranebex_watermark)
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = KusFragmentKbSubCategoryBinding(
            inflateInto(inflater, R.layout.kus_fragment_kb_sub_category, parent, attachToParent)
        )
    }
}

class KusMotionToolbarBinding private constructor(private val rootView: View) : ViewBinding {
    val teamAvatar: com.dranebex.ui.ui.customviews.KusAvatarView? = rootView.findViewById(R.id.team_avatar)
    val greeting: TextView? = rootView.findViewById(R.id.greeting)
    val waiting: TextView? = rootView.findViewById(R.id.waiting)
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = KusMotionToolbarBinding(view)
    }
}

class KusEmptyChatViewBinding private constructor(private val rootView: View) : ViewBinding {
    val offlineImage: ImageView = rootView.findViewById(R.id.offline_image)
    val btnCreateConversation: Button = rootView.findViewById(R.id.btn_create_conversation)
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = KusEmptyChatViewBinding(view)
    }
}

class KusFragmentChatHistoryBinding private constructor(private val rootView: View) : ViewBinding {
    val min: ImageView? = rootView.findViewById(R.id.min)
    val title: TextView? = rootView.findViewById(R.id.title)
    val appbarLayout: com.google.android.material.appbar.AppBarLayout = rootView.findViewById(R.id.appbar_layout)
    val motionToolbar: KusMotionToolbarBinding? =
        rootView.findViewById<View>(R.id.motion_toolbar)?.let { KusMotionToolbarBinding.bind(it) }
    val conversationListSwipeRefresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout =
        rootView.findViewById(R.id.conversation_list_swipe_refresh)
    val rvConversation: RecyclerView = rootView.findViewById(R.id.rv_conversation)
    val emptyChatView = KusEmptyChatViewBinding.bind(rootView.findViewById(R.id.empty_chat_view))
    val noNetworkView = KusNoNetworkViewBinding.bind(rootView.findViewById(R.id.no_network_view))
    val btnNewConversation: Button = rootView.findViewById(R.id.btn_new_conversation)
    val dranebexWatermark: TextView = rootView.findViewById(R.id.dranebex_watermark)
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = KusFragmentChatHistoryBinding(
            inflateInto(inflater, R.layout.kus_fragment_chat_history, parent, attachToParent)
        )
    }
}
