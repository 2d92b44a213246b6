/*
 * Maps the Flag values onto UI resources (icon, label, tint) and turns loosely cased id strings
 * back into Flag values through a normalizing lookup. It also bridges a FlagNamesManager to its
 * JavaScript object. getFlagNames reads the object's entries into a map keyed by Flag.
 * setFlagNames fetches the current names object, overwrites its entries from the given map and
 * passes it to updateFlagNames. Each V8Object fetched here is released in a finally block after it
 * has been read or sent.
 */
package ynab.app.flags

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.keys.AppColors
import icons.Icons
import icons.Check
import icons.Close
import icons.FlagFill
import java.util.Locale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eclipsesource.v8.V8Object
import ynab.app.StringIds2
import ynab.sharedlibrary.v8.Flag
import ynab.sharedlibrary.v8.FlagNamesManager
import ynab.sharedlibrary.v8.ValidationErrorCollection

/**
 * A fresh list is built on each access, and its order is fixed here rather than taken from
 * Flag.entries.
 */
val Flag.Companion.canonicalFlagOrder: List<Flag>
    get() {
        return listOf(
            Flag.Red,
            Flag.Orange,
            Flag.Yellow,
            Flag.Green,
            Flag.Blue,
            Flag.Purple,
        )
    }

@Composable
fun FlagIcon(flag: Flag?, selected: Boolean, modifier: Modifier = Modifier) {
    // A selected flag shows a check mark instead of the flag shape, and a null flag, meaning no
    // flag, shows a close icon.
    val icon = when (flag) {
        Flag.Red,
        Flag.Orange,
        Flag.Yellow,
        Flag.Green,
        Flag.Blue,
        Flag.Purple -> if (selected) Icons.Check else Icons.FlagFill
        null -> Icons.Close
    }

    // A null flag has no content description.
    val description = flag?.let {
        val stringId = flag.stringResourceId
        stringResource(stringId)
    }

    // Selection overrides the flag's own color; with neither a flag nor a selection, the
    // platform's darker gray is used.
    val color = if (selected) {
        AppColors.flagSelected
    } else {
        flag?.let { flag.colorResourceId } ?: android.R.color.darker_gray
    }

    Icon(
        imageVector = icon,
        contentDescription = description,
        modifier = modifier.size(24.dp),
        tint = colorResource(color),
    )
}

val Flag.stringResourceId: Int
    get() {
        return when (this) {
            Flag.Red -> StringIds2.flagRed
            Flag.Orange -> StringIds2.flagOrange
            Flag.Yellow -> StringIds2.flagYellow
            Flag.Green -> StringIds2.flagGreen
            Flag.Blue -> StringIds2.flagBlue
            Flag.Purple -> StringIds2.flagPurple
        }
    }

val Flag.colorResourceId: Int
    get() {
        return when (this) {
            Flag.Red -> AppColors.flagRed
            Flag.Orange -> AppColors.flagOrange
            Flag.Yellow -> AppColors.flagYellow
            Flag.Green -> AppColors.flagGreen
            Flag.Blue -> AppColors.flagBlue
            Flag.Purple -> AppColors.flagPurple
        }
    }

// null is part of the set, so a missing id also passes the check
private val rawValues: HashSet<String?> = (Flag.entries.map { it.rawValue } + null).toHashSet()

/**
 * The match is exact, so a case difference fails here; normalizeRawValue fixes the case before
 * calling this.
 */
fun Flag.Companion.isKnownRawValue(name: String?): Boolean {
    return rawValues.contains(name)
}

private val flagsByRawValue: Map<String, Flag> = Flag.entries.associateBy { it.rawValue }

// Ids may arrive in any letter case; bring them to the capitalized raw value form
private fun normalizeRawValue(potentiallyBrokenSharedLibraryId: String?): String? {
    // For example, "rED" becomes "red" and then "Red". Titlecasing runs only when the first
    // character is lowercase, so a leading digit stays as it is.
    val s = potentiallyBrokenSharedLibraryId
        ?.lowercase()
        ?.replaceFirstChar {
            if (it.isLowerCase()) {
                it.titlecase(Locale.ROOT)
            } else {
                it.toString()
            }
        }

    // Null input stays null, and because null counts as known it still comes back as null;
    // unrecognized strings also become null.
    return s.takeIf { Flag.isKnownRawValue(it) }
}

fun Flag.Companion.flagForId(potentiallyBrokenSharedLibraryId: String?): Flag? {
    // Null and unrecognized ids give null instead of throwing.
    return normalizeRawValue(potentiallyBrokenSharedLibraryId)?.let { flagsByRawValue[it] }
}

fun String?.toFlag(): Flag? {
    return Flag.flagForId(this)
}

fun FlagNamesManager.getFlagNames(): Map<Flag, String> {
    val result = mutableMapOf<Flag, String>()
    val obj = v8Object.executeJSFunction("getFlagNames") as V8Object

    try {
        for (key in obj.keys) {
            // A key that is not a flag makes toFlag return null and the !! throws, and a
            // non-string value fails the cast; either one aborts the whole read, though the object
            // is still released.
            val accountType = key.toFlag()!!
            val value = obj[key] as String
            result[accountType] = value
        }
    } finally {
        obj.release()
    }

    return result
}

/** The flag names of [flagNamesManager], in the form the account list's collector calls. */
suspend fun getFlagNames(flagNamesManager: FlagNamesManager): Map<Flag, String> = flagNamesManager.getFlagNames()

fun FlagNamesManager.setFlagNames(
    flagNames: Map<Flag, String?>,
): ValidationErrorCollection {
    // Starting from the current names means flags absent from flagNames keep their existing values
    // in the object sent to updateFlagNames.
    val currentFlagNamesObject = v8Object.executeJSFunction("getFlagNames") as V8Object

    try {
        for ((accountType, name) in flagNames) {
            val key = accountType.rawValue
            val value = name
            currentFlagNamesObject.add(key, value)
        }

        v8Object.executeJSFunction("updateFlagNames", currentFlagNamesObject)
    } finally {
        currentFlagNamesObject.release()
    }
    // An empty collection is returned whatever updateFlagNames did.
    return ValidationErrorCollection(emptyList())
}

/**
 * This is a constant length limit in UTF-16 code units, exposed as a getter on the companion.
 */
val FlagNamesManager.Companion.MAX_UTF16_STRING_LENGTH: Int
    get() {
        return 50
    }
