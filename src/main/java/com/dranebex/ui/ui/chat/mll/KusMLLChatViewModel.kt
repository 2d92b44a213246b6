/*
 * Keeps a stack of the nodes the user has descended through, beginning with the constructor's
 * node. It exposes the top node's displayName and children, and whether going back is allowed.
 * addChild descends into a node that has children, or emits a submit event for a leaf. removeChild
 * pops back one level but never below the starting node.
 */
package com.dranebex.ui.ui.chat.mll

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.dranebex.core.models.chat.KusMLLChild
import com.dranebex.core.models.chat.KusMllSelection
import com.dranebex.ui.model.KusEvent
import java.util.Stack

class KusMLLChatViewModel(
    mllChild: KusMLLChild
) : ViewModel() {

    /**
     * The bottom holds the starting node and the top holds the node on screen. Only nodes with
     * children are ever pushed.
     */
    private val stack = Stack<KusMLLChild>()

    private val _currentChild = MutableLiveData<KusMLLChild>()

    val title = _currentChild.map {
        it.displayName
    }

    val children = _currentChild.map {
        it.children
    }

    private val _showBackButton = MutableLiveData<Boolean>()
    val showBackButton: LiveData<Boolean> = _showBackButton

    private val _mllSubmitEvent = MutableLiveData<KusEvent<KusMllSelection>>()
    val mllSubmitEvent: LiveData<KusEvent<KusMllSelection>> = _mllSubmitEvent

    /**
     * If the starting node has no children, the submit event fires at once and the stack stays
     * empty.
     */
    init {
        addChild(mllChild)
    }

    fun addChild(data: KusMLLChild) {
        if (data.children.isNullOrEmpty()) {
            // A leaf was picked: submit the dotted path of ids leading to it
            val valueTextBuilder = StringBuilder()
            // A Stack iterates from bottom to top. For example, a stack of ids 1 then 4 and a leaf
            // with id 9 give "1.4.9".
            stack.forEach {
                valueTextBuilder.append(it.id).append(".")
            }
            valueTextBuilder.append(data.id)
            val mllSelection = KusMllSelection(
                value = valueTextBuilder.toString(),
                displayName = data.displayName
            )
            // The stack is left unchanged, so the user can still go back if the sheet stays open.
            _mllSubmitEvent.value = KusEvent(mllSelection)
        } else {
            stack.push(data)
            _currentChild.value = data
            // The back button is hidden at the starting level (size 1) and shown at deeper levels.
            _showBackButton.value = stack.size > 1
        }
    }

    fun removeChild() {
        // This guard keeps the starting node on the stack, so peek never runs on an empty stack.
        if (stack.size > 1) {
            stack.pop()
            _currentChild.value = stack.peek()
            _showBackButton.value = stack.size > 1
        }
    }
}
