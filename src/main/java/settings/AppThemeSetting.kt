package settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import storage.AppThemeStore
import ynab.app.theme.AppTheme

/** The app theme the user chose, stored in [store]; [defaultTheme] until one is chosen. */
class AppThemeSetting(private val store: AppThemeStore, defaultTheme: AppTheme) {
    private val mutableTheme = MutableStateFlow(store.loadTheme() ?: defaultTheme)
    val theme: StateFlow<AppTheme> = mutableTheme.asStateFlow()

    fun observe(): Flow<AppTheme> = theme

    fun setTheme(theme: AppTheme) {
        store.saveTheme(theme)
        mutableTheme.value = theme
    }
}
