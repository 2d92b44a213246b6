/*
 * Holds the article screen's four navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the same four string keys. articleId is non-null and defaults to
 * "invalid_page", which the article fragment treats as "no id given". The other three are nullable
 * and default to null. The readers use a default only when a key is absent: a key that is present
 * with a null articleId throws IllegalArgumentException.
 */
package com.dranebex.ui.ui.kb.articles

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Defaults apply when a key is missing. For example, an empty Bundle yields articleId
 * "invalid_page" with the other three null.
 */
internal data class KusArticleFragmentArgs(
    val articleId: String = "invalid_page",
    val knowledgeBaseId: String? = null,
    val articleUrl: String? = null,
    val articleEmbeddedUrl: String? = null
) : NavArgs {
    /**
     * Writes all four keys even when a value is null, so fromBundle on the result returns an equal
     * instance.
     */
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("articleId", this.articleId)
        result.putString("knowledgeBaseId", this.knowledgeBaseId)
        result.putString("articleUrl", this.articleUrl)
        result.putString("articleEmbeddedUrl", this.articleEmbeddedUrl)
        return result
    }

    /**
     * Mirrors toBundle for SavedStateHandle; null values are stored under their keys, so contains
     * still reports them as present.
     */
    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("articleId", this.articleId)
        result.set("knowledgeBaseId", this.knowledgeBaseId)
        result.set("articleUrl", this.articleUrl)
        result.set("articleEmbeddedUrl", this.articleEmbeddedUrl)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): KusArticleFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(KusArticleFragmentArgs::class.java.classLoader)
            val __articleId : String?
            if (bundle.containsKey("articleId")) {
                __articleId = bundle.getString("articleId")
                // A null articleId here means the key was present with a null value, so it is
                // rejected instead of falling back to "invalid_page".
                if (__articleId == null) {
                    throw IllegalArgumentException("Argument \"articleId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __articleId = "invalid_page"
            }
            val __knowledgeBaseId : String?
            if (bundle.containsKey("knowledgeBaseId")) {
                __knowledgeBaseId = bundle.getString("knowledgeBaseId")
            } else {
                __knowledgeBaseId = null
            }
            val __articleUrl : String?
            if (bundle.containsKey("articleUrl")) {
                __articleUrl = bundle.getString("articleUrl")
            } else {
                __articleUrl = null
            }
            val __articleEmbeddedUrl : String?
            if (bundle.containsKey("articleEmbeddedUrl")) {
                __articleEmbeddedUrl = bundle.getString("articleEmbeddedUrl")
            } else {
                __articleEmbeddedUrl = null
            }
            return KusArticleFragmentArgs(__articleId, __knowledgeBaseId, __articleUrl,
                    __articleEmbeddedUrl)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): KusArticleFragmentArgs {
            val __articleId : String?
            if (savedStateHandle.contains("articleId")) {
                // The stored value's type is inferred from the declared String?.
                __articleId = savedStateHandle["articleId"]
                if (__articleId == null) {
                    throw IllegalArgumentException("Argument \"articleId\" is marked as non-null but was passed a null value")
                }
            } else {
                __articleId = "invalid_page"
            }
            val __knowledgeBaseId : String?
            if (savedStateHandle.contains("knowledgeBaseId")) {
                __knowledgeBaseId = savedStateHandle["knowledgeBaseId"]
            } else {
                __knowledgeBaseId = null
            }
            val __articleUrl : String?
            if (savedStateHandle.contains("articleUrl")) {
                __articleUrl = savedStateHandle["articleUrl"]
            } else {
                __articleUrl = null
            }
            val __articleEmbeddedUrl : String?
            if (savedStateHandle.contains("articleEmbeddedUrl")) {
                __articleEmbeddedUrl = savedStateHandle["articleEmbeddedUrl"]
            } else {
                __articleEmbeddedUrl = null
            }
            return KusArticleFragmentArgs(__articleId, __knowledgeBaseId, __articleUrl,
                    __articleEmbeddedUrl)
        }
    }
}
