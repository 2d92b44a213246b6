/*
 * A keypad action button: a ConstraintLayout that hosts an inflated image-button row with a text
 * label. Padding is set at construction. Callers can chain applyDefaultStyle for tints and text
 * styling and bindState for icon, title, selection and click, since both return the same view.
 */
package ynab.overview.keypad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.ImageButtonRowBinding
import theme.AccountItem
import app.keys.AppColors
import theme.Dimens
import ynab.app.ButtonColors
import ynab.shared_library_ui.imageDescriptorDrawable
import ynab.sharedlibrary.v8.ButtonViewState

class KeypadActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ImageButtonRowBinding.inflate(LayoutInflater.from(context), this)

    init {
        val horizontalPadding = resources.getDimensionPixelSize(Dimens.keypadPadding)
        // Only the left and right padding are replaced; the top and bottom keep whatever the
        // attributes or style already set.
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
    }

    fun applyDefaultStyle(): KeypadActionButton {
        val imageButton = binding.imageButton
        imageButton.imageTintList = ContextCompat.getColorStateList(imageButton.context, AppColors.iconTint)
        imageButton.backgroundTintList = ContextCompat.getColorStateList(imageButton.context, ButtonColors.keypadButtonBackground)

        val textView = binding.labelText
        textView.setTextAppearance(AccountItem.labelTextAppearance)
        textView.setTextColor(ContextCompat.getColor(textView.context, AppColors.textPrimary))
        return this
    }

    fun bindState(
        viewState: ButtonViewState,
        isSelected: Boolean,
        onClick: () -> Unit,
    ): KeypadActionButton {
        binding.imageButton.setImageDrawable(viewState.iconDescriptor.imageDescriptorDrawable(context))
        binding.labelText.text = viewState.title
        // Selection is set on the container, and a ViewGroup passes it on to its children, so
        // selected-state colour lists on the button and label can react.
        this.isSelected = isSelected
        // Each bind replaces the previous listener on the whole row instead of adding another one.
        setOnClickListener { onClick.invoke() }
        return this
    }
}
