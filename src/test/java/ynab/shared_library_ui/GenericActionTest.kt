package ynab.shared_library_ui

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import java.time.YearMonth
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ynab.sharedlibrary.v8.DualValuePickerViewStateModel
import ynab.sharedlibrary.v8.MonthPickerViewStateModel
import ynab.sharedlibrary.v8.SwitchViewStateModel

/** The generic view-state actions reach the JS models' setters, and only for their own pairs. */
class GenericActionTest {
    private val v8 = V8.createV8Runtime()

    /** A JS model whose setters record each call as "name:argument" in its calls list. */
    private fun jsModel(): V8Object = v8.executeObjectScript(
        """
        (function () {
            var m = { calls: [] };
            ['setIsOn', 'setDate', 'setFirstSelectedValue', 'setSecondSelectedValue'].forEach(function (n) {
                m[n] = function (v) { m.calls.push(n + ':' + v); };
            });
            return m;
        })()
        """
    )

    private fun V8Object.calls(): String =
        (0 until getArray("calls").length()).joinToString { getArray("calls").getString(it) }

    @After
    fun tearDown() = v8.release(false)

    @Test
    fun eachActionReachesItsModelsSetter() = runBlocking {
        val switch = jsModel()
        assertTrue(handleGenericAction(UiAction.SwitchToggled("s", true), SwitchViewStateModel.fromV8Object(switch)))
        assertEquals("setIsOn:true", switch.calls())

        // A month is stored as its first day.
        val month = jsModel()
        assertTrue(handleGenericAction(UiAction.MonthChanged("m", YearMonth.of(2024, 3)), MonthPickerViewStateModel.fromV8Object(month)))
        assertEquals("setDate:2024-03-01", month.calls())

        // Index 1 sets the second value; an unknown index changes nothing but counts as handled.
        val picker = jsModel()
        val pickerModel = DualValuePickerViewStateModel.fromV8Object(picker)
        assertTrue(handleGenericAction(UiAction.PickerChanged("p", 1, "b"), pickerModel))
        assertTrue(handleGenericAction(UiAction.PickerChanged("p", 2, "c"), pickerModel))
        assertEquals("setSecondSelectedValue:b", picker.calls())
    }

    @Test
    fun anActionOfAnotherKindIsLeftToTheCaller() = runBlocking {
        val switch = jsModel()
        assertFalse(handleGenericAction(UiAction.AmountChanged("s", 100), SwitchViewStateModel.fromV8Object(switch)))
        assertEquals("", switch.calls())
    }
}
