package ynab.app.transaction

import android.os.Looper
import android.view.View
import android.widget.Button
import keypad.KeypadValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ynab.app.R
import ynab.app.edit.LegacyKeypad
import ynab.app.edit.LegacyKeypad.KeypadEvent

/** The editor's calculator keypad: each key becomes the event the workflow turns into a calculator step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KeypadEventsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun keysSendDigitsOperatorsAndCommands() {
        val keypad = LegacyKeypad(context)
        val actions = mutableListOf<Action>()
        val collecting = CoroutineScope(Dispatchers.Unconfined)
        collecting.launch { keypad.events.collect { actions += Action.KeypadInput(it) } }

        listOf(R.id.key7, R.id.keyPlus, R.id.key0, R.id.keyMinus, R.id.keyBackspace, R.id.keyEquals, R.id.keyDone)
            .forEach { keypad.findViewById<Button>(it).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        collecting.cancel()

        assertEquals(
            listOf(
                KeypadEvent.Digit('7'), KeypadEvent.Op(KeypadValue.NumberValue), KeypadEvent.Digit('0'),
                KeypadEvent.Op(KeypadValue.ExpressionValue), KeypadEvent.Backspace, KeypadEvent.Equals, KeypadEvent.Done,
            ).map { Action.KeypadInput(it) },
            actions,
        )
    }

    @Test
    fun operatorsShowUnlessTheLayoutTurnsThemOffAndCancelNeverShows() {
        val plain = LegacyKeypad(context)
        val noOperators = LegacyKeypad(
            context,
            Robolectric.buildAttributeSet().addAttribute(R.attr.showOperators, "false").build(),
        )
        val visibility = { keypad: LegacyKeypad, id: Int -> keypad.findViewById<View>(id).visibility }

        listOf(R.id.keyPlus, R.id.keyMinus, R.id.keyEquals).forEach {
            assertEquals(View.VISIBLE, visibility(plain, it))
            assertEquals(View.GONE, visibility(noOperators, it))
        }
        assertEquals(View.GONE, visibility(plain, R.id.keyCancel))
        assertEquals(View.VISIBLE, visibility(noOperators, R.id.key1))
    }
}
