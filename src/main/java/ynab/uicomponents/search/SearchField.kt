/*
 * A ConstraintLayout search box that inflates a text field and a clear button, takes its hint from
 * XML attributes and publishes typed text as a flow. Edits become one shared flow in viewScope,
 * started eagerly with a replay of one, so the clear-button collector and every searchText
 * subscriber share it, and late subscribers get the latest text.
 */
package ynab.uicomponents.search

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.keys.AppColors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import databinding.SearchFieldBinding
import reactivecircus.flowbinding.android.widget.textChanges
import ynab.ui_utils.viewScope
import ynab.uicomponents.UiDimenIds
import ynab.uicomponents.UiStyleableIds

class SearchField @JvmOverloads constructor(context: Context, attrSet: AttributeSet? = null, @AttrRes defStyle: Int = 0) :
    ConstraintLayout(context, attrSet, defStyle) {
    private val binding = SearchFieldBinding.inflate(
        LayoutInflater.from(context),
        this
    )
    /**
     * Built on first read, from searchText or from attaching, so each view holds a single shared
     * flow.
     */
    private val textChangesLazy = lazy { createTextChanges() }
    private val textChanges: SharedFlow<CharSequence>
        get() = textChangesLazy.value
    val textField: EditText
        get() = binding.filter
    val searchText: Flow<String>
        get() = textChanges.map { it.toString() }

    init {
        context.theme.obtainStyledAttributes(attrSet, UiStyleableIds.attrs, 0, 0).apply {
            try {
                // A missing hint attribute falls back to an empty hint.
                textField.hint = getString(UiStyleableIds.attrs_index) ?: ""
            } finally {
                // Recycling in finally frees the TypedArray even if reading the attribute throws.
                recycle()
            }
        }
        setBackgroundResource(AppColors.searchFieldBackground)
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun getSuggestedMinimumHeight() = resources.getDimensionPixelSize(UiDimenIds.searchFieldMinHeight)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.clearButton.setOnClickListener {
            clearText()
        }

        viewScope.launch {
            textChanges.collect {
                // The button is gone while the text is empty, as after clearText, and shown
                // otherwise.
                binding.clearButton.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun clearText() {
        textField.setText("")
    }

    private fun createTextChanges(): SharedFlow<CharSequence> =
        binding.filter.textChanges().shareIn(viewScope, SharingStarted.Eagerly, replay = 1)
}
