package icons

/**
 * Empty receiver that the icon extension properties are declared on; it holds no state.
 */
public object Icons {
    /** `Icons.Default.X`, as some callers write it, is `Icons.X`. */
    val Default: Icons get() = this
}

/** The icon files and their callers name the same receiver [IconSet], [IconParent], [AppIcons] or [YnabIcons]. */
typealias IconSet = Icons
typealias IconParent = Icons
typealias AppIcons = Icons
typealias YnabIcons = Icons
