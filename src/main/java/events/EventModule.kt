package events

import java.util.EnumSet
import ynab.app.theme.AppTheme

/** The application module that chooses the themes the app offers and the one it starts with. */
class EventModule {
    fun provideThemes(): EnumSet<AppTheme> = EnumSet.allOf(AppTheme::class.java)

    fun provideAppTheme(): AppTheme = AppTheme.MatchSystem
}
