package com.dranebex.ui.ui.chathistory

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.dranebex.ui.R
import com.dranebex.ui.adapters.KusItemView
import com.dranebex.ui.model.KusUIConversation

internal class KusConversationItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.kus_item_conversation, parent, false)
) {
    interface ConversationItemListener {
        fun onClick(conversation: KusUIConversation)
    }

    private val title: TextView = itemView.findViewById(R.id.conversation_title)
    private val preview: TextView = itemView.findViewById(R.id.conversation_preview)
    private val time: TextView = itemView.findViewById(R.id.conversation_time)

    fun bind(conversation: KusUIConversation, listener: ConversationItemListener) {
        title.text = conversation.title ?: itemView.context.getString(R.string.kus_new_conversation)
        preview.text = conversation.preview
        time.text = conversation.lastMessageAt?.let { DateUtils.getRelativeTimeSpanString(it) }
        title.paint.isFakeBoldText = conversation.unreadCount > 0
        itemView.setOnClickListener { listener.onClick(conversation) }
    }
}

/** Conversation rows; the owner is the screen that shows them. */
internal class KusConversationItemView(
    private val listener: KusConversationItemViewHolder.ConversationItemListener,
    private val lifecycleOwner: LifecycleOwner,
) : KusItemView<KusUIConversation, KusConversationItemViewHolder>(KusUIConversation::class.java) {
    override val feedItemType: Int = R.layout.kus_item_conversation

    override fun createViewHolder(parent: ViewGroup) = KusConversationItemViewHolder(parent)

    override fun bindViewHolder(model: KusUIConversation, viewHolder: KusConversationItemViewHolder) =
        viewHolder.bind(model, listener)

    override fun areItemsTheSame(oldItem: KusUIConversation, newItem: KusUIConversation) = oldItem.id == newItem.id
}
