package app.core

/**
 * Shared code comparing platforms must match this exact lowercase string.
 */
public actual val platformName: String = "android"
