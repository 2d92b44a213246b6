/*
 * Lists the wizard page kinds read from the JS side, each keyed by a raw string equal to its own
 * name.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

public enum class CategorySetWizardPageType(val rawValue: String) {
    NotStarted("NotStarted"),
    Completed("Completed"),
    Interstitial("Interstitial"),
    Loading("Loading"),
    MultiSelect("MultiSelect"),
    Preview("Preview"),
    SingleField("SingleField"),
    SingleSelect("SingleSelect");
    public companion object {
        @JvmStatic
        fun getByRawValue(rawValue: String): CategorySetWizardPageType {
            // first throws NoSuchElementException when no entry matches, for example "Unknown".
            // Matching is case-sensitive.
            return values().first { it.rawValue == rawValue  }
        }
        /**
         * Reads the string stored under key, and a null result fails at !! before the lookup.
         */
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): CategorySetWizardPageType = v8Object.getString(key)!!.let { getByRawValue(it) }
    }
}
