package ynab.ui_utils

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * [CoroutineScope] for this [View], managed by its attach/detach lifecycle.
 * If the view already has a `CoroutineScope` associated to it, the same instance will be returned.
 * Otherwise, a new instance will be associated and returned.
 */
val View.viewScope: CoroutineScope
    get() {
        val scope = getTag(UiUtilsIds.viewId) as? CoroutineScope
        if (scope != null) {
            return scope
        } else {
            val newScope = ViewCoroutineScope()
            // A scope created while detached is cancelled only on a later detach; the tag lets
            // subsequent reads reuse this instance.
            addOnAttachStateChangeListener(newScope)
            setTag(UiUtilsIds.viewId, newScope)
            return newScope
        }
    }
