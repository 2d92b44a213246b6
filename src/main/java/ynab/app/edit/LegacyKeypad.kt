/*
 * Provides a numeric keypad view that turns key presses into events for collectors. On
 * construction it inflates its nested layout, hides the cancel key, and reads a styled attribute
 * that decides whether the operator keys show. Each key's click listener builds a KeypadEvent and
 * emits it on a shared flow from a coroutine in viewScope. Outside code collects events to react
 * to input, and may relabel the done key or toggle the operators later.
 */
package ynab.app.edit

import app.binding.NestedContainerBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import keypad.KeypadValue
import ynab.app.BudgetEditModeState
import ynab.ui_utils.viewScope

class LegacyKeypad @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attributes, defStyle) {
    /**
     * With no replay and no buffer, emit suspends until every current collector has taken the
     * event. An event sent while nobody collects is dropped, not queued for a later subscriber.
     */
    private val mutableEvents: MutableSharedFlow<KeypadEvent> = MutableSharedFlow()
    /**
     * Read-only view of the flow, so only this keypad can emit.
     */
    val events: SharedFlow<KeypadEvent> = mutableEvents.asSharedFlow()

    /**
     * attachToParent is true, so the inflated root is already a child of this FrameLayout before
     * init runs.
     */
    private val binding: NestedContainerBinding = NestedContainerBinding.inflate(
        /* inflater = */ LayoutInflater.from(context),
        /* parent = */ this,
        /* attachToParent = */ true
    )

    init {
        // The cancel key is hidden on every instance, and no method here shows it again.
        binding.innerBinding.keyCancel.visibility = View.GONE

        context.obtainStyledAttributes(
            /* set = */ attributes,
            /* attrs = */ BudgetEditModeState.legacyKeypad
        ).run {
            // Operators default to shown when the attribute is absent or no AttributeSet was
            // given.
            setShowOperators(getBoolean(BudgetEditModeState.legacyKeypadShowOperators, true))
            // The typed array must be recycled after reading, and no attribute may be read from it
            // afterwards.
            recycle()
        }

        bindClickListeners()
    }

    fun setDoneButtonText(res: Int) {
        binding.innerBinding.keyDone.setText(res)
    }

    /**
     * Equals, minus and plus toggle together, while the digits, backspace and done keys stay
     * visible.
     */
    fun setShowOperators(showOperators: Boolean) {
        val visibility = if (showOperators) View.VISIBLE else View.GONE
        binding.innerBinding.keyEquals.also { it.visibility = visibility }
        binding.innerBinding.keyMinus.also { it.visibility = visibility }
        binding.innerBinding.keyPlus.also { it.visibility = visibility }
    }

    private fun sendDigit(digit: Char): Job =
        sendEvent(KeypadEvent.Digit(digit))

    private fun sendOperator(operator: KeypadValue): Job =
        sendEvent(KeypadEvent.Op(operator))

    /**
     * Each click launches its own coroutine, so a suspended emit never blocks the click handler.
     * No caller keeps the returned Job.
     */
    private fun sendEvent(event: KeypadEvent) =
        viewScope.launch { mutableEvents.emit(event) }

    /**
     * Runs once from init. Each listener ignores the clicked view and sends a fixed event.
     */
    private fun bindClickListeners() {
        with(binding.innerBinding) {
            keyBackspace.setOnClickListener { onBackspaceClick(it) }
            keyDone.setOnClickListener { onDoneClick(it) }
            key0.setOnClickListener { onKey0Click(it) }
            key1.setOnClickListener { onKey1Click(it) }
            key2.setOnClickListener { onKey2Click(it) }
            key3.setOnClickListener { onKey3Click(it) }
            key4.setOnClickListener { onKey4Click(it) }
            key5.setOnClickListener { onKey5Click(it) }
            key6.setOnClickListener { onKey6Click(it) }
            key7.setOnClickListener { onKey7Click(it) }
            key8.setOnClickListener { onKey8Click(it) }
            key9.setOnClickListener { onKey9Click(it) }
            keyPlus.setOnClickListener { onPlusClick(it) }
            keyMinus.setOnClickListener { onMinusClick(it) }
            keyEquals.setOnClickListener { onEqualsClick(it) }
        }
    }

    private fun onEqualsClick(v: View) {
        sendEvent(KeypadEvent.Equals)
    }

    private fun onDoneClick(v: View) {
        sendEvent(KeypadEvent.Done)
    }

    private fun onKey0Click(v: View) {
        sendDigit('0')
    }

    private fun onKey1Click(v: View) {
        sendDigit('1')
    }

    private fun onKey2Click(v: View) {
        sendDigit('2')
    }

    private fun onKey3Click(v: View) {
        sendDigit('3')
    }

    private fun onKey4Click(v: View) {
        sendDigit('4')
    }

    private fun onKey5Click(v: View) {
        sendDigit('5')
    }

    private fun onKey6Click(v: View) {
        sendDigit('6')
    }

    private fun onBackspaceClick(v: View) {
        sendEvent(KeypadEvent.Backspace)
    }

    private fun onKey7Click(v: View) {
        sendDigit('7')
    }

    private fun onKey8Click(v: View) {
        sendDigit('8')
    }

    private fun onKey9Click(v: View) {
        sendDigit('9')
    }

    /**
     * Plus sends KeypadValue.NumberValue as its Op payload.
     */
    private fun onPlusClick(v: View) {
        sendOperator(KeypadValue.NumberValue)
    }

    /**
     * Minus sends KeypadValue.ExpressionValue as its Op payload.
     */
    private fun onMinusClick(v: View) {
        sendOperator(KeypadValue.ExpressionValue)
    }

    /**
     * Digit carries one of '0' to '9' and Op carries the operator value. The other three are
     * singletons, so collectors can match every case in a when.
     */
    sealed class KeypadEvent {
        data class Digit(val digit: Char): KeypadEvent()
        data class Op(val op: KeypadValue): KeypadEvent()
        data object Equals: KeypadEvent()
        data object Backspace: KeypadEvent()
        data object Done: KeypadEvent()
    }
}
