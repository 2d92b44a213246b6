/*
 * Wraps an immutable list of parts in an inline value class. Its constructor is private, so states
 * come only from the companion factories: one plain part from a string, a builder block, or a copy
 * of a list.
 */
package app.highlight

import com.google.common.collect.ImmutableList

@JvmInline
value class HighlightedTextState private constructor(
    val parts: ImmutableList<HighlightedTextPart>,
) {
    companion object {
        fun fromText(text: String): HighlightedTextState = HighlightedTextState(
            ImmutableList.of(
                HighlightedTextPart(
                    string = text,
                    isHighlighted = false,
                )
            )
        )

        /**
         * The block runs on a new builder, and its parts are copied when build is called.
         */
        fun buildHighlightedText(builder: HighlightedTextBuilder.() -> Unit): HighlightedTextState =
            HighlightedTextBuilder().apply(builder).build()

        /** Reads callout text with no markup: the whole of [text] is one plain part. */
        fun parse(text: String): HighlightedTextState = fromText(text)

        /**
         * ImmutableList.copyOf takes a snapshot, so later changes to the given list do not reach
         * the state.
         */
        fun fromParts(parts: List<HighlightedTextPart>): HighlightedTextState =
            HighlightedTextState(ImmutableList.copyOf(parts.iterator()))
    }

    override fun toString(): String =
        "YnabHighlightedTextViewState(parts=$parts)"
}
