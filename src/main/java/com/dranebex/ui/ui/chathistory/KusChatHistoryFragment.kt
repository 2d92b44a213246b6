/*
 * Shows the user's conversation history list, with an offline banner, an empty-state view, a
 * no-network view and buttons to start a new conversation. The layout is inflated in onCreateView,
 * and onViewCreated wires each view model LiveData to the part of the layout it toggles. Every
 * route into a conversation (a list tap, the new-conversation buttons, or the view model's
 * openConversationWithId event) goes through openChat. onResume passes the activity's launch
 * extras to the view model, which may answer through openConversationWithId. The adapter observer
 * registered in setupRecyclerView is unregistered in onDestroyView before the binding is cleared.
 */
package com.dranebex.ui.ui.chathistory

import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dranebex.core.models.KusChatAvailability
import com.dranebex.core.models.KusInitialMessage
import com.dranebex.core.utils.log.KusLog
import com.dranebex.ui.KusUiServiceLocator
import com.dranebex.ui.R
import com.dranebex.ui.adapters.KusAdapter
import com.dranebex.ui.databinding.KusFragmentChatHistoryBinding
import com.dranebex.ui.model.KusDescribeAttributes
import com.dranebex.ui.model.KusEventObserver
import com.dranebex.ui.model.KusUIConversation
import com.dranebex.ui.ui.customviews.KusOfflineBannerItem
import com.dranebex.ui.ui.customviews.KusOfflineBannerView
import com.dranebex.ui.utils.extensions.hideKeyboard
import com.dranebex.ui.utils.extensions.remove
import com.dranebex.ui.utils.extensions.show

internal class KusChatHistoryFragment : Fragment() {
    /**
     * Assigned in setupRecyclerView and unregistered from the adapter in onDestroyView.
     */
    private lateinit var dataChangeObserver: RecyclerView.AdapterDataObserver
    private val safeArgs: KusChatHistoryFragmentArgs by navArgs()

    private var _binding: KusFragmentChatHistoryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!
    /**
     * Built lazily on first access; requireContext() means that access must happen while the
     * fragment is attached.
     */
    private val viewModel: KusChatHistoryViewModel by viewModels {
        with(KusUiServiceLocator) {
            KusChatHistoryViewModelFactory(
                chatProvider(),
                provideConversationRepository(),
                provideNetworkLiveData(requireContext())
            )
        }
    }

    /**
     * Every argument defaults to null, so openChat() with no arguments is what the
     * new-conversation buttons use. launchSingleTop reuses the conversation destination if it is
     * already on top of the back stack. A navigation exception is logged at info level and not
     * rethrown, so a failed navigation leaves the user on this screen.
     */
    private fun openChat(
        conversationId: String? = null,
        defaultMessage: KusInitialMessage? = null,
        describeAttributes: KusDescribeAttributes? = null,
        conversationTitle: String? = null
    ) {
        try {
            findNavController().navigate(
                KusChatHistoryFragmentDirections.actionOpenConversation(
                    describeAttributes,
                    conversationId,
                    conversationTitle,
                    defaultMessage
                ),
                navOptions = navOptions { this.launchSingleTop = true }
            )
        } catch (ex: Exception) {
            KusLog.kusLogInfo("Error while navigating to conversation", ex)
        }
    }

    private fun setupAppBar() {
        // The safe call is needed because the view binding makes min nullable, so it is absent in
        // some layout variants; tapping it finishes the whole activity.
        binding.min?.setOnClickListener { requireActivity().finish() }
        binding.appbarLayout.background = null
        // Only states that carry data are applied; other states are ignored. The avatar and
        // greeting are set only in portrait, while the title is set in every orientation where the
        // view exists.
        viewModel.chatSettings.observe(viewLifecycleOwner) { state ->
            state.dataOrNull?.let { settings ->
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    binding.motionToolbar?.apply {
                        teamAvatar?.setAvatarView(settings.teamName, settings.teamIconUrl)
                        greeting?.text = settings.greeting
                    }
                }
                binding.title?.text = settings.teamName
            }
        }
    }

    private fun setupRecyclerView(): KusAdapter {
        // A tap opens the conversation by id only; message, attributes and title stay null.
        val itemClickListener = object : KusConversationItemViewHolder.ConversationItemListener {
            override fun onClick(conversation: KusUIConversation) {
                openChat(conversationId = conversation.id)
            }
        }

        // One adapter renders both the offline banner item and the conversation items.
        val adapter = KusAdapter.createInstance(
            KusOfflineBannerView(),
            KusConversationItemView(itemClickListener, viewLifecycleOwner)
        )
        binding.rvConversation.apply {
            addItemDecoration(
                DividerItemDecoration(this@KusChatHistoryFragment.context, DividerItemDecoration.VERTICAL)
            )
            this.adapter = adapter
        }

        // Load more conversations once the list is scrolled to its end and comes to rest
        binding.rvConversation.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // canScrollVertically(1) is false once the list cannot scroll further down.
                    // The fetch fires only when that holds and scrolling has become idle, and it
                    // passes loadMoreConversations = false.
                    if (!recyclerView.canScrollVertically(1)) {
                        viewModel.apply {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) fetchConversations(
                                loadMoreConversations = false
                            )
                        }
                    }
                }
            }
        )

        // Every kind of adapter change scrolls back to position 0, so a refreshed list, or a
        // banner inserted at index 0, is seen from the top.
        dataChangeObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                binding.rvConversation.scrollToPosition(0)
            }

            override fun onItemRangeChanged(start: Int, count: Int) {
                binding.rvConversation.scrollToPosition(0)
            }

            override fun onItemRangeInserted(start: Int, count: Int) {
                binding.rvConversation.scrollToPosition(0)
            }

            override fun onItemRangeMoved(from: Int, to: Int, count: Int) {
                binding.rvConversation.scrollToPosition(0)
            }

            override fun onItemRangeRemoved(start: Int, count: Int) {
                binding.rvConversation.scrollToPosition(0)
            }

            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) {
                binding.rvConversation.scrollToPosition(0)
            }
        }
        adapter.registerAdapterDataObserver(dataChangeObserver)
        return adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = KusFragmentChatHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This reads _binding rather than binding so that it cannot throw, and it must run before
        // _binding is cleared.
        _binding?.rvConversation?.adapter?.unregisterAdapterDataObserver(dataChangeObserver)
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Hides any keyboard left open when the user returns to this screen.
        binding.root.hideKeyboard()

        val openIntent = requireActivity().intent.extras
        // Missing extras become -1 and "-1"; the view model receives these values unchanged.
        val notificationId = openIntent?.getInt("pushNotificationId") ?: -1
        val conversationId = openIntent?.getString("openConversationWithId") ?: "-1"
        viewModel.openChat(notificationId, conversationId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The event fires once per value. The new-conversation message, description and title come
        // from the navigation arguments, not from the event.
        viewModel.openConversationWithId.observe(
            viewLifecycleOwner,
            KusEventObserver { conversationId ->
                KusLog.kusLogDebug("Opening conversation with id $conversationId")
                openChat(
                    conversationId = conversationId,
                    defaultMessage = safeArgs.openNewConversationWithDefaultMessage,
                    describeAttributes = safeArgs.openNewConversationWithDescription,
                    conversationTitle = safeArgs.openNewConversationWithTitle
                )
            }
        )
        // The lambdas below capture this local, which holds the current binding instance. They are
        // registered with viewLifecycleOwner, so they stop receiving updates once the view is
        // destroyed.
        val _binding = binding
        setupAppBar()
        val adapter = setupRecyclerView()

        viewModel.historyUiData.observe(viewLifecycleOwner) { uiData ->
            if (!uiData.conversations.isNullOrEmpty() || uiData.showOfflineBanner != false) {
                _binding.rvConversation.show()
                val items = mutableListOf<Any>().apply {
                    addAll(uiData.conversations.orEmpty())
                    if (uiData.showOfflineBanner == true) add(0, KusOfflineBannerItem())
                }
                adapter.submitList(items)
            } else {
                _binding.rvConversation.remove()
            }
        }

        viewModel.emptyChatHistory.observe(viewLifecycleOwner) {
            val (shouldShow, imagePath) = it
            if (shouldShow) {
                val displayMetrics = requireContext().resources.displayMetrics
                // The image size follows the screen height in dp. For example, 1920 px at density
                // 3 is 640 dp, which picks 98 dp, about 294 px square.
                val dpHeight = displayMetrics.heightPixels / displayMetrics.density
                val size = when {
                    dpHeight >= 700 -> 162f
                    dpHeight >= 550 -> 98f
                    else -> 50f
                }
                val image = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, size, resources.displayMetrics
                ).toInt()

                // The image is loaded from imagePath at a square size and centered inside, with
                // the bundled empty-history drawable as placeholder.
                Glide.with(requireContext()).load(imagePath).apply(
                    RequestOptions().override(image, image)
                ).centerInside()
                    .placeholder(R.drawable.ic_kus_empty_chat_history)
                    .into(_binding.emptyChatView.offlineImage)
                _binding.emptyChatView.root.show()
            } else {
                _binding.emptyChatView.root.remove()
            }
        }

        viewModel.hideNewConversationButton.observe(viewLifecycleOwner) {
            if (it) _binding.btnNewConversation.remove()
            else _binding.btnNewConversation.show()
        }

        viewModel.hideNewConversationButtonInEmptyView.observe(viewLifecycleOwner) {
            if (it) _binding.emptyChatView.btnCreateConversation.remove()
            else _binding.emptyChatView.btnCreateConversation.show()
        }

        viewModel.networkError.observe(viewLifecycleOwner) {
            if (it) _binding.noNetworkView.root.show()
            else _binding.noNetworkView.root.remove()
        }

        // Only a true event triggers a forced fetch.
        viewModel.tryReconnect.observe(viewLifecycleOwner, KusEventObserver {
            if (it) viewModel.fetchConversations(true)
        })

        _binding.emptyChatView.btnCreateConversation.setOnClickListener { openChat() }
        _binding.noNetworkView.retryConversation.setOnClickListener {
            // Retry from the no-network view uses the same forced fetch as swipe-to-refresh.
            viewModel.fetchConversations(
                true
            )
        }

        // The refresh spinner only reflects the view model's value, so the view model must set it
        // false to stop it.
        viewModel.swipeRefreshValue.observe(viewLifecycleOwner) {
            _binding.conversationListSwipeRefresh.isRefreshing = it
        }

        _binding.conversationListSwipeRefresh.setOnRefreshListener {
            KusLog.kusLogDebug("onRefresh called from KUS Conversation")
            viewModel.fetchConversations(true)
        }

        _binding.btnNewConversation.setOnClickListener { openChat() }

        // Any availability other than KUS_ONLINE switches both buttons to the leave-a-message
        // label.
        viewModel.chatAvailability.observe(viewLifecycleOwner) { state ->
            if (state != KusChatAvailability.KUS_ONLINE) {
                _binding.btnNewConversation.text = getString(R.string.kus_leave_a_message)
                _binding.emptyChatView.btnCreateConversation.text =
                    getString(R.string.kus_leave_a_message)
            } else {
                _binding.btnNewConversation.text = getString(R.string.kus_new_conversation)
                _binding.emptyChatView.btnCreateConversation.text =
                    getString(R.string.kus_new_conversation)
            }
        }

        // Null or blank greetings are skipped, so the greeting set from the chat settings in
        // setupAppBar stays visible.
        viewModel.greetingText.observe(viewLifecycleOwner) { greeting ->
            if (!greeting.isNullOrBlank()) {
                _binding.motionToolbar?.greeting?.text = greeting
            }
        }

        // Like the greeting, blank waiting text leaves the previous text in place; motionToolbar
        // is absent in some layouts.
        viewModel.waitingText.observe(viewLifecycleOwner) { waiting ->
            if (!waiting.isNullOrBlank()) _binding.motionToolbar?.waiting?.text = waiting
        }

        // Shows or removes the watermark view to match the view model's branding flag.
        viewModel.dranebexBranding.observe(viewLifecycleOwner) { showchatBranding ->
            if (showchatBranding) {
                _binding.dranebexWatermark.show()
            } else {
                _binding.dranebexWatermark.remove()
            }
        }
    }
}
