package ynab.app.theme

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import settings.AppThemeSetting

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppThemeSettingTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun defaultUntilChosenThenTheStoredChoiceSurvivesARestart() {
        val setting = AppThemeSetting(AppThemePreferences(context), AppTheme.MatchSystem)
        assertEquals(AppTheme.MatchSystem, setting.theme.value)

        setting.setTheme(AppTheme.Dark)
        assertEquals(AppTheme.Dark, setting.theme.value)
        assertEquals(AppTheme.Dark, AppThemeSetting(AppThemePreferences(context), AppTheme.Light).theme.value)
    }

    @Test
    fun aStoredIdNoThemeUsesFallsBackToTheDefault() {
        context.getSharedPreferences("appThemePrefs", Context.MODE_PRIVATE).edit().putInt("appTheme", 7).commit()
        assertEquals(AppTheme.Light, AppThemeSetting(AppThemePreferences(context), AppTheme.Light).theme.value)
    }
}
