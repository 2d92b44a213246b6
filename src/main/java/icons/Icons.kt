package icons

/**
 * Empty receiver that the icon extension properties are declared on; it holds no state.
 */
public object Icons

/** The icon files name the same receiver [IconSet], [IconParent] or [AppIcons]. */
typealias IconSet = Icons
typealias IconParent = Icons
typealias AppIcons = Icons
