package com.dranebex.ui.ui.chat

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranebex.core.models.KusInitialMessage
import com.dranebex.ui.KusUiServiceLocator
import com.dranebex.ui.R
import com.dranebex.ui.adapters.KusAdapter
import com.dranebex.ui.adapters.KusTextItemViewBase
import com.dranebex.ui.adapters.KusTextViewHolder
import com.dranebex.ui.model.KusDescribeAttributes
import com.dranebex.ui.model.KusUIChatMessage
import com.dranebex.ui.model.KusUIChatMessageState
import com.dranebex.ui.utils.extensions.remove
import com.dranebex.ui.utils.extensions.show

/**
 * One conversation (the chat graph's kus_conversation_dest): opened by the history's
 * action_open_conversation with its conversation id (none or "new_<n>" for a new one), title,
 * first message and describe attributes.
 */
internal class KusChatFragment : Fragment() {
    private val viewModel: KusChatViewModel by viewModels {
        val args = requireArguments()
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = with(KusUiServiceLocator) {
                KusChatViewModel(
                    args.getString("conversationId").orEmpty(),
                    args.getString("conversationTitle"),
                    BundleCompat.getParcelable(args, "defaultMessage", KusInitialMessage::class.java),
                    args.getSerializable("describeAttributes") as KusDescribeAttributes?,
                    chatProvider(),
                    chatPoller(),
                    pollingConfigProvider(),
                    provideChatMessageRepository(),
                    provideKbRepository(),
                    networkMonitor = provideNetworkLiveData(requireContext().applicationContext),
                ) as T
            }
        }
    }

    private class SelfItemView(onClick: (KusUIChatMessage.SelfChatMessage) -> Unit) :
        KusTextItemViewBase<KusUIChatMessage.SelfChatMessage>(KusUIChatMessage.SelfChatMessage::class.java, 1, onClick) {
        override fun textOf(model: KusUIChatMessage.SelfChatMessage) = model.message ?: model.attachment?.name

        override fun bindViewHolder(model: KusUIChatMessage.SelfChatMessage, viewHolder: KusTextViewHolder) {
            super.bindViewHolder(model, viewHolder)
            viewHolder.text.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            if (model.state == KusUIChatMessageState.FAILED) {
                viewHolder.text.append("\n" + viewHolder.itemView.context.getString(R.string.kus_send_failed))
            }
        }
    }

    private class OtherItemView : KusTextItemViewBase<KusUIChatMessage.OtherChatMessage>(KusUIChatMessage.OtherChatMessage::class.java, 2) {
        override fun textOf(model: KusUIChatMessage.OtherChatMessage) = model.message ?: model.attachment?.name
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.kus_fragment_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.rv_chat_messages)
        val input = view.findViewById<EditText>(R.id.et_chat_input)
        val send = view.findViewById<Button>(R.id.btn_send)
        val waiting = view.findViewById<TextView>(R.id.kus_waiting)
        val adapter = KusAdapter.createInstance(
            SelfItemView { if (it.state == KusUIChatMessageState.FAILED) viewModel.retryMessage(it) },
            OtherItemView(),
        )
        list.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        list.adapter = adapter

        viewModel.chatUiData.observe(viewLifecycleOwner) { data ->
            adapter.submitList(data.chatMessages.orEmpty() + data.localMessages.orEmpty())
            input.isEnabled = !data.conversationClosed
        }
        viewModel.sendButtonDisabled.observe(viewLifecycleOwner) { send.isEnabled = !it }
        viewModel.waitingText.observe(viewLifecycleOwner) { waiting.text = it }
        viewModel.shouldHideWaitingLabel.observe(viewLifecycleOwner) { if (it) waiting.remove() else waiting.show() }

        input.doAfterTextChanged { viewModel.textChanged(it?.toString()) }
        send.setOnClickListener {
            viewModel.sendClicked()
            input.text.clear()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.registerPoller()
        viewModel.markRead()
    }

    override fun onPause() {
        viewModel.unregisterPoller()
        viewModel.markRead(true)
        super.onPause()
    }

    override fun onDestroy() {
        if (!requireActivity().isChangingConfigurations) viewModel.onDestroy()
        super.onDestroy()
    }
}
