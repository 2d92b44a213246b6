package app.keypad

/**
 * Represents values emitted by clicking on a keypad
 */
sealed class KeypadKey {
    /**
     * Represents a digit being clicked; [digit] is the digit that was clicked
     */
    class Digit(val digit: Int) : KeypadKey() {
        /**
         * Digit and Operator are not data classes, so equality is by identity; compare digit or
         * operator, not instances.
         */
        override fun toString() = "Digit($digit)"
    }

    /**
     * Represents a math operator pad being clicked; [operator] is the character that was clicked
     */
    class Operator(val operator: Char) : KeypadKey() {
        override fun toString() = "Operator($operator)"
    }

    /**
     * As data objects these get a readable toString, matching the overrides above.
     */
    data object Backspace : KeypadKey()
    data object Cancel : KeypadKey()
    data object Done : KeypadKey()
}
