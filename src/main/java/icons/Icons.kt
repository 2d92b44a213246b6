package icons

/**
 * Empty receiver that the icon extension properties are declared on; it holds no state.
 */
public object Icons
