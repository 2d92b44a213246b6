package storage

import ynab.app.theme.AppTheme

/** Where the chosen app theme is kept between starts. */
interface AppThemeStore {
    fun saveTheme(theme: AppTheme)

    fun loadTheme(): AppTheme?

    fun clearTheme()
}
