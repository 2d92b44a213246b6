/*
 * Models analytics properties as a closed set of variants, each pairing a fixed display name with
 * a value of one specific DisplayOption subtype. Each subclass narrows propertyValue by overriding
 * it, so code holding a subclass sees the exact value type.
 */
package app.analytics2

/**
 * An analytics property: its display name and its current value.
 */
sealed class AppProperty(
    val propertyName: String,
    open val propertyValue: DisplayOption,
) {

    /**
     * The override narrows the type and is also passed to the base constructor, so reading
     * propertyValue through AppProperty or through this subclass gives the same object.
     */
    data class AndroidFontScale(
        override val propertyValue: DisplayOption.PlainValue,
    ) : AppProperty(
        propertyName = "Android Font Scale",
        propertyValue = propertyValue,
    )

    data class AppInstallDate(
        override val propertyValue: DisplayOption.TextValue,
    ) : AppProperty(
        propertyName = "App Install Date",
        propertyValue = propertyValue,
    )

    data class PushNotificationsAccess(
        override val propertyValue: DisplayOption.BooleanOption,
    ) : AppProperty(
        propertyName = "Push Notifications Access",
        propertyValue = propertyValue,
    )

    data class AppLock(
        override val propertyValue: DisplayOption.ToggleChoice,
    ) : AppProperty(
        propertyName = "App Lock",
        propertyValue = propertyValue,
    )

    data class LocationAccess(
        override val propertyValue: DisplayOption.FlagChoice,
    ) : AppProperty(
        propertyName = "Location Access",
        propertyValue = propertyValue,
    )

    data class MobileInAppLightDarkMode(
        override val propertyValue: DisplayOption.ThemeMode,
    ) : AppProperty(
        propertyName = "Mobile In App Light Dark Mode",
        propertyValue = propertyValue,
    )
}
