package theming

import events.EventModule
import java.util.EnumSet
import ynab.app.theme.AppTheme

/** Binds the supported app themes ("supportedAppThemes") from the module. */
object ThemeModule {
    @JvmStatic
    fun provideThemes(module: EventModule): EnumSet<AppTheme> = module.provideThemes()
}
