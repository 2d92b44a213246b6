/*
 * A ConstraintLayout that inflates a two-button layout into itself. It exposes each button's label
 * as a String property that reads and writes the button text, and it forwards click listeners to
 * the matching button.
 */
package ynab.overview.keypad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ButtonPairBinding

class KeypadActionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated with this view as parent, so both buttons live inside it, and every
     * accessor below goes through this one binding.
     */
    private val binding = ButtonPairBinding.inflate(LayoutInflater.from(context), this)

    var primaryText: String
        get() = binding.primaryButton.text.toString()
        set(v) = binding.primaryButton.setText(v)

    var secondaryText: String
        get() = binding.secondaryButton.text.toString()
        set(v) = binding.secondaryButton.setText(v)

    fun setOnPrimaryClickListener(listener: View.OnClickListener) {
        binding.primaryButton.setOnClickListener(listener)
    }

    fun setOnSecondaryClickListener(listener: View.OnClickListener) {
        binding.secondaryButton.setOnClickListener(listener)
    }
}
