package theming

import events.EventModule
import ynab.app.theme.AppTheme

/** Binds the default app theme ("defaultAppTheme") from the module. */
object ThemeSettingsProvider {
    @JvmStatic
    fun provideAppTheme(module: EventModule): AppTheme = module.provideAppTheme()
}
