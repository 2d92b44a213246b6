package app.keypad

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import app.databinding.IncludedBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KeypadBindingsTest {
    @Test
    fun eachKeyOfTheGridSendsItsKey() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)
        val keys = IncludedBinding.inflate(LayoutInflater.from(context), null, false)
        val sent = mutableListOf<String>()
        bindKeypad(keys) { sent += it.toString() }

        listOf(keys.key1, keys.key2, keys.keyPlus, keys.key0, keys.keyMinus, keys.keyEquals, keys.keyBackspace, keys.keyDone, keys.keyCancel)
            .forEach { it.performClick() }

        assertEquals(
            listOf("Digit(1)", "Digit(2)", "Operator(+)", "Digit(0)", "Operator(-)", "Operator(=)", "Backspace", "Done", "Cancel"),
            sent,
        )
    }
}
