package com.dranebex.ui.utils.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.chat.KusConversation

/** Emits block(a, b) whenever either source changes, once both have a value. */
@JvmName("combineWith")
fun <A, B, R> LiveData<A>.combine(other: LiveData<B>, block: (A, B) -> R): LiveData<R> =
    combine(this, other, block)

fun <A, B, R> combine(first: LiveData<A>, second: LiveData<B>, block: (A, B) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        fun update() {
            val a = first.value ?: return
            val b = second.value ?: return
            value = block(a, b)
        }
        addSource(first) { update() }
        addSource(second) { update() }
    }

/** Emits block(a, b, c, d) whenever any source changes, once all four have a value. */
fun <A, B, C, D, R> LiveData<A>.combine(
    second: LiveData<B>,
    third: LiveData<C>,
    fourth: LiveData<D>,
    block: (A, B, C, D) -> R,
): LiveData<R> = MediatorLiveData<R>().apply {
    fun update() {
        value = block(value(this@combine) ?: return, value(second) ?: return, value(third) ?: return, value(fourth) ?: return)
    }
    listOf(this@combine, second, third, fourth).forEach { addSource(it) { update() } }
}

private fun <T> value(source: LiveData<T>): T? = source.value

private fun MutableLiveData<KusResult<List<KusConversation>>>.conversations(): List<KusConversation> =
    value?.dataOrNull.orEmpty()

/** Replaces the conversation with the same id, or adds it; the list stays newest first. */
fun MutableLiveData<KusResult<List<KusConversation>>>.addOrReplace(conversation: KusConversation) {
    val list = conversations().filterNot { it.id == conversation.id } + conversation
    postValue(KusResult.Success(list.sortedByDescending { it.lastMessageAt ?: 0L }))
}

fun MutableLiveData<KusResult<List<KusConversation>>>.addToStart(conversation: KusConversation) {
    postValue(KusResult.Success(listOf(conversation) + conversations().filterNot { it.id == conversation.id }))
}

fun MutableLiveData<KusResult<List<KusConversation>>>.remove(conversation: KusConversation) {
    postValue(KusResult.Success(conversations().filterNot { it.id == conversation.id }))
}
