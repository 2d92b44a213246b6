package com.dranebex.core.utils.extensions

import java.util.Locale

/** "en" for a bare language, "en_US" style with a country. */
fun Locale.formattedLanguage(): String =
    if (country.isNullOrBlank()) language else "${language}_$country"
