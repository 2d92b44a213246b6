/*
 * Wires each button of an included keypad layout to one callback, so that every click becomes a
 * KeypadKey value. The keys are the digits 0–9, the '+', '-' and '=' operators, backspace, done
 * and cancel. bindKeypad sets one click listener per button. Each listener calls a private
 * extension on the callback's function type, which builds the key and hands the call to
 * runWithHaptic. runWithHaptic calls the callback first and then plays virtual-key haptic feedback
 * on the clicked view. No state is kept between clicks, and calling bindKeypad again replaces the
 * earlier listeners.
 */
package app.keypad

import android.view.HapticFeedbackConstants
import android.view.View
import app.databinding.IncludedBinding

/**
 * Binds a keypad to a function handling key events
 */
fun bindKeypad(keypad: IncludedBinding, handler: (KeypadKey) -> Unit) {
    // Every emitter has the same signature, so pairing a button with the wrong emitter here would
    // still compile and would send the wrong key.
    keypad.apply {
        key0.setOnClickListener { view -> handler.emitZero(view) }
        key1.setOnClickListener { view -> handler.emitOne(view) }
        key2.setOnClickListener { view -> handler.emitTwo(view) }
        key3.setOnClickListener { view -> handler.emitThree(view) }
        key4.setOnClickListener { view -> handler.emitFour(view) }
        key5.setOnClickListener { view -> handler.emitFive(view) }
        key6.setOnClickListener { view -> handler.emitSix(view) }
        key7.setOnClickListener { view -> handler.emitSeven(view) }
        key8.setOnClickListener { view -> handler.emitEight(view) }
        key9.setOnClickListener { view -> handler.emitNine(view) }
        keyBackspace.setOnClickListener { view -> handler.emitBackspace(view) }
        // Operators are passed as characters, so '=' reaches the handler as an Operator rather
        // than as a separate key type.
        keyPlus.setOnClickListener { view -> handler.emitPlus(view) }
        keyMinus.setOnClickListener { view -> handler.emitMinus(view) }
        keyEquals.setOnClickListener { view -> handler.emitEquals(view) }
        keyDone.setOnClickListener { view -> handler.emitDone(view) }
        keyCancel.setOnClickListener { view -> handler.emitCancel(view) }
    }
}

/**
 * Inside this extension, invoke calls the handler itself, so the handler receives the built key as
 * its argument.
 */
private fun ((KeypadKey) -> Unit).emitZero(view: View) = runWithHaptic(view) {
    invoke(KeypadKey.Digit(0))
}

private fun ((KeypadKey) -> Unit).emitOne(view: View) = runWithHaptic(view) {
    invoke(KeypadKey.Digit(1))
}

private fun ((KeypadKey) -> Unit).emitTwo(view: View) = runWithHaptic(view) {
    invoke(KeypadKey.Digit(2))
}

private fun ((KeypadKey) -> Unit).emitThree(view: View) = runWithHaptic(view) {
    invoke(KeypadKey.Digit(3))
}

private fun ((KeypadKey) -> Unit).emitFour(view: View) = runWithHaptic(view) {
    invoke(KeypadKey.Digit(4))
}

private fun ((KeypadKey) -> Unit).emitFive(view: View) = runWithHaptic(view) {
    invoke(KeypadKey.Digit(5))
}

private fun ((KeypadKey) -> Unit).emitSix(view: View) = runWithHaptic(view) {
    invoke(KeypadKey.Digit(6))
}

private fun ((KeypadKey) -> Unit).emitSeven(view: View) = runWithHaptic(view) {
    invoke(KeypadKey.Digit(7))
}

private fun ((KeypadKey) -> Unit).emitEight(view: View) = runWithHaptic(view) {
    invoke(KeypadKey.Digit(8))
}

private fun ((KeypadKey) -> Unit).emitNine(view: View) = runWithHaptic(view) {
    invoke(KeypadKey.Digit(9))
}

private fun ((KeypadKey) -> Unit).emitBackspace(view: View) = runWithHaptic(view) {
    invoke(KeypadKey.Backspace)
}

private fun ((KeypadKey) -> Unit).emitPlus(view: View) = runWithHaptic(view) {
    invoke(KeypadKey.Operator('+'))
}

private fun ((KeypadKey) -> Unit).emitMinus(view: View) = runWithHaptic(view) {
    invoke(KeypadKey.Operator('-'))
}

private fun ((KeypadKey) -> Unit).emitEquals(view: View) = runWithHaptic(view) {
    invoke(KeypadKey.Operator('='))
}

private fun ((KeypadKey) -> Unit).emitDone(view: View) = runWithHaptic(view) {
    invoke(KeypadKey.Done)
}

private fun ((KeypadKey) -> Unit).emitCancel(view: View) = runWithHaptic(view) {
    invoke(KeypadKey.Cancel)
}

// Runs the operation, then performs haptic feedback on the view
private fun runWithHaptic(
    view: View,
    operation: () -> Unit
) {
    // The callback runs before the haptic, so if the handler throws, no feedback is played for
    // that click.
    operation()
    // The Boolean result of performHapticFeedback is ignored, so a refused haptic goes unnoticed.
    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
}
