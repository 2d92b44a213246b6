package com.dranebex.ui

import android.app.Application
import android.os.Looper
import android.util.Base64
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.dranebex.core.DranebexCore
import com.dranebex.core.models.KusPreferredView
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.chat.KusMLLChild
import com.dranebex.ui.activities.KusMainActivity
import com.dranebex.ui.ui.chat.mll.KusMLLChatViewModel
import com.dranebex.ui.ui.kb.search.KusKbSearchViewModel
import com.dranebex.core.models.kb.KusKbArticle
import com.dranebex.core.models.kb.KusKbCategory
import com.dranebex.core.providers.KusKbProvider
import com.dranebex.ui.utils.KusNetworkMonitor
import androidx.lifecycle.MutableLiveData
import java.net.UnknownHostException
import java.util.Locale
import com.dranebex.ui.ui.kb.rootcategory.KusKbRootCategoryFragment
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import com.dranebex.core.models.chat.KusConversation
import com.dranebex.core.models.chat.KusKbLastDeflectionData
import com.dranebex.core.models.chat.KusMessageAction
import com.dranebex.core.models.chat.KusUploadAttachment
import com.dranebex.core.providers.KusChatProvider
import com.dranebex.ui.model.KusUIChatMessage
import com.dranebex.ui.model.KusUIChatMessageState
import com.dranebex.ui.poller.KusChatPollerImpl
import com.dranebex.ui.repository.KusUiChatMessageRepositoryImpl
import com.dranebex.ui.repository.KusUiConversationRepositoryImpl
import com.dranebex.ui.repository.KusUiKbRepositoryImpl
import com.dranebex.ui.ui.chat.KusChatViewModel
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportChatTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    private val requests = java.util.concurrent.CopyOnWriteArrayList<Pair<String, String?>>()

    @Before
    fun startKnowledgeBase() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val bodies = mapOf(
            "/p/v4/kb/categories/root" to """{"id":"root","title":"Help","subcategories":[{"id":"c1","title":"Budgeting basics"}]}""",
            "/p/v1/kb/featured-articles" to """[{"id":"a1","title":"Assign your money","hash":"h1","content":""}]""",
            "/p/v4/kb/articles/a1" to """{"id":"a1","title":"Assign your money","hash":"h1","content":""}""",
        )
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.toString() to exchange.requestHeaders.getFirst("Authorization")
            val body = (bodies[exchange.requestURI.path] ?: "{}").toByteArray()
            exchange.sendResponseHeaders(if (exchange.requestURI.path in bodies) 200 else 404, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val options = DranebexOptions.Builder()
            .setBaseUrl("http://127.0.0.1:${server.address.port}")
            .setBrandId("brand")
            .build()
        var result: KusResult<Boolean>? = null
        Dranebex.init(app, "api-key", options) { result = it }
        assertTrue(result is KusResult.Success)
    }

    @After
    fun stopKnowledgeBase() = server.stop(0)

    private fun idleUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun openShowsTheKnowledgeBaseHomeWithItsCategoriesAndFeaturedArticles() {
        Dranebex.getInstance().open()
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(KusMainActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        val home = host.childFragmentManager.primaryNavigationFragment
        assertTrue(home is KusKbRootCategoryFragment)
        val list = home!!.requireView().findViewById<RecyclerView>(R.id.rv_sub_categories)
        idleUntil { (list.adapter?.itemCount ?: 0) == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val rows = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Budgeting basics", "Assign your money"), rows)
    }

    @Test
    fun openingAnArticleOrACategoryAnswersWithIt() {
        var article: KusResult<KusKbArticle>? = null
        var category: KusResult<KusKbCategory>? = null
        Dranebex.getInstance().openKbArticle("a1") { article = it }
        Dranebex.getInstance().openKbCategory("root") { category = it }
        idleUntil { article != null && category != null }
        assertEquals("Assign your money" to "Help", article?.dataOrNull?.title to category?.dataOrNull?.title)
        assertEquals(listOf("Bearer api-key"), requests.map { it.second }.distinct())
    }

    @Test
    fun anOverriddenBrandsKnowledgeBaseIsTheOneFetched() {
        val settings = runBlocking { Dranebex.getInstance().overrideBrand("other") }
        var category: KusResult<KusKbCategory>? = null
        Dranebex.getInstance().openKbCategory("root") { category = it }
        idleUntil { category != null }
        assertTrue(settings is KusResult.Success && category is KusResult.Success)
        assertTrue(requests.single().first, "knowledgeBaseId=other" in requests.single().first)
    }

    @Test
    fun anArticleLinkNoAppHandlesShowsAnErrorInsteadOfCrashing() {
        Dranebex.getInstance().open()
        val activity = Robolectric.buildActivity(KusMainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        host.navController.navigate(R.id.kus_kb_article_dest, bundleOf("articleId" to "a1"))
        shadowOf(Looper.getMainLooper()).idle()
        val web = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<WebView>(R.id.article_webview)
        shadowOf(app).checkActivities(true)
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "mailto:help@example.com"))
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun signInMatchesTheTokensEmailUntilLogOut() = runBlocking {
        val claims = Base64.encodeToString("""{"email":"pat@example.com"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
        Dranebex.getInstance().logIn("header.$claims.signature")
        assertEquals(true, Dranebex.getInstance().isLoggedIn("pat@example.com").dataOrNull)
        assertEquals(false, Dranebex.getInstance().isLoggedIn("sam@example.com").dataOrNull)
        Dranebex.getInstance().logOut()
        assertEquals(false, DranebexCore.getInstance().isLoggedIn().dataOrNull)
    }

    @Test
    fun multiLevelListSelectsTheDottedPathOfTheChosenLeaf() {
        val tree = KusMLLChild("root", "Topic", listOf(KusMLLChild("billing", "Billing", listOf(KusMLLChild("refund", "Refund")))))
        val viewModel = KusMLLChatViewModel(tree)
        viewModel.addChild(tree.children!!.first())
        assertTrue(viewModel.showBackButton.value == true)
        viewModel.addChild(tree.children!!.first().children!!.first())
        val selection = viewModel.mllSubmitEvent.value!!.peekContent()
        assertEquals("root.billing.refund" to "Refund", selection.value to selection.displayName)
        viewModel.removeChild()
        assertFalse(viewModel.showBackButton.value == true)
    }

    @Test
    fun searchTellsAnEmptyResultFromAnUnreachableKnowledgeBase() {
        var answer: KusResult<List<KusKbArticle>> = KusResult.Success(emptyList())
        val provider = object : KusKbProvider by DranebexCore.getInstance().kusKbProvider() {
            override suspend fun searchArticles(term: String, page: Int?, pageSize: Int?, locale: Locale) = answer
        }
        val online = object : KusNetworkMonitor {
            override fun observeNetworkState() = MutableLiveData(true)
            override fun shouldReconnect(isConnected: Boolean) = false
            override fun hasReconnected() = false
        }
        val viewModel = KusKbSearchViewModel(provider, online)
        listOf(viewModel.noResult, viewModel.networkError).forEach { it.observeForever { } }
        viewModel.search("budget")
        idleUntil { viewModel.noResult.value == true }
        assertEquals(true to false, viewModel.noResult.value to viewModel.networkError.value)
        answer = KusResult.Error(UnknownHostException("kb"))
        viewModel.search("budget")
        idleUntil { viewModel.networkError.value == true }
        assertEquals(false to true, viewModel.noResult.value to viewModel.networkError.value)
    }

    @Test
    fun aMessageTheServerRefusesStaysAsAFailedCopyUntilItsRetrySends() {
        val server = DranebexCore.getInstance().kusChatProvider()
        var refuse = true
        val provider = object : KusChatProvider by server {
            override suspend fun sendMessage(
                conversationId: String, message: String?, attachments: List<KusUploadAttachment>?,
                messageAction: KusMessageAction?, lastDeflectionData: KusKbLastDeflectionData?,
            ) = if (refuse) KusResult.Error(IOException("offline")) else server.sendMessage(conversationId, message, attachments, messageAction, lastDeflectionData)
        }
        val id = runBlocking { server.createConversation("Help", listOf("Hello"), null, null, null, null, null) }.dataOrNull!!.first.id
        val online = object : KusNetworkMonitor {
            override fun observeNetworkState() = MutableLiveData(true)
            override fun shouldReconnect(isConnected: Boolean) = false
            override fun hasReconnected() = false
        }
        val viewModel = KusChatViewModel(
            id, null, null, null, provider, KusChatPollerImpl, DranebexCore.getInstance().kusPollingConfigProvider(),
            KusUiChatMessageRepositoryImpl(provider, KusUiConversationRepositoryImpl(provider)), KusUiKbRepositoryImpl(),
            networkMonitor = online,
        )
        viewModel.chatUiData.observeForever { }
        idleUntil { viewModel.chatUiData.value?.chatMessages?.size == 1 }
        viewModel.textChanged("Is my bank linked?")
        viewModel.sendClicked()
        idleUntil { viewModel.chatUiData.value?.localMessages?.isNotEmpty() == true }
        val failed = viewModel.chatUiData.value!!.localMessages!!.single()
        assertEquals("Is my bank linked?" to KusUIChatMessageState.FAILED, failed.message to failed.state)
        refuse = false
        viewModel.retryMessage(failed)
        idleUntil { viewModel.chatUiData.value?.chatMessages?.size == 2 }
        val shown = viewModel.chatUiData.value!!
        assertEquals(listOf("Hello", "Is my bank linked?"), shown.chatMessages!!.map { (it as KusUIChatMessage.SelfChatMessage).message })
        assertTrue(shown.localMessages!!.isEmpty())
    }

    @Test
    fun aRefreshDropsConversationsTheServerNoLongerLists() {
        var listed = listOf(KusConversation("c1"), KusConversation("c2"))
        val provider = object : KusChatProvider by DranebexCore.getInstance().kusChatProvider() {
            override suspend fun fetchConversations(page: Int, perPage: Int) = KusResult.Success(listed)
        }
        val repository = KusUiConversationRepositoryImpl(provider)
        runBlocking { repository.fetchConversations(isRefreshing = true) }
        shadowOf(Looper.getMainLooper()).idle()
        listed = listOf(KusConversation("c2"))
        runBlocking { repository.fetchConversations(isRefreshing = true) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("c2"), repository.observeConversations().value?.dataOrNull?.map { it.id })
    }
}
