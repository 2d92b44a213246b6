/*
 * Maps the image strings used on the JS side to enum constants, reading them from V8 objects.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

@Suppress("unused")
public enum class CategorySetWizardImageDescriptor (public val rawValue: String){
    None(""),
    Mug("mug"),
    Plant("plant"),
    Popper("popper"),
    House("house"),
    LetterBlocks("letter_blocks"),
    Loading("loading"),
    PalmTree("palm_tree"),
    Rocket("rocket"),
    Glove("glove"),
    Taxes("taxes"),
    HighFive("high_five"),
    YnabTree("ynab_tree");

    public companion object {
        /**
         * A missing property fails the non-null assertion with a NullPointerException.
         */
        @JvmStatic
        public fun fromV8Object(v8Object: V8Object, key: String): CategorySetWizardImageDescriptor =
            v8Object.getString(key)!!.let { rawValue ->
                getByRawValue(rawValue)
            }

        /**
         * Linear search: "palm_tree" yields PalmTree, while a string matching no constant makes
         * first throw NoSuchElementException.
         */
        @JvmStatic
        public fun getByRawValue(rawValue: String):  CategorySetWizardImageDescriptor =
            entries.first { it.rawValue == rawValue }
    }
}
