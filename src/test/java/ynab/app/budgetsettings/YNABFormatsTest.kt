package ynab.app.budgetsettings

import android.app.Application
import com.google.gson.Gson
import java.time.LocalDate
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ynab.sharedlibrary.FormatsStream

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YNABFormatsTest {
    private val json = """
        {"formats": {
          "currency": {
            "currencyFormats": [
              {"decimal_digits": 2, "decimal_separator": ".", "example_format": "123,456.78", "group_separator": ","},
              {"decimal_digits": 2, "decimal_separator": ",", "example_format": "123.456,78", "group_separator": "."}
            ],
            "currencies": [
              {"iso_code": "EUR", "default_locale": "de_DE", "english_name": "Euro"},
              {"iso_code": "USD", "default_locale": "en_US", "english_name": "US Dollar"}
            ],
            "localeMappings": {}
          },
          "date": {"dateFormats": ["MM/DD/YYYY"], "localeMappings": {}}
        }}
    """.trimIndent()
    private val formats = YNABFormats(FormatsStream(json.byteInputStream()), Gson())
    private val deviceLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(deviceLocale)

    @Test
    fun currencyChoicesFallBackToTheDeviceCurrencyThenToTheFirst() {
        Locale.setDefault(Locale.US)
        assertEquals(listOf(0, 1), listOf(formats.indexOfCurrency("EUR"), formats.indexOfCurrency("XXX")))
        Locale.setDefault(Locale.JAPAN)
        assertEquals(0, formats.indexOfCurrency("XXX"))
    }

    @Test
    fun numberFormatLookupsFallBackDifferently() {
        assertEquals(listOf(1, 0), listOf(formats.indexOfNumberFormat("123.456,78"), formats.indexOfNumberFormat("?")))
        val unknown = YNABFormats.CurrencyLocaleMapping("GBP", "?", 2, ".", true, ',', "£", true)
        assertEquals("123.456,78", formats.findNumberFormat(unknown).example_format)
    }

    @Test
    fun dateExamplesReadTheStoredPatternAsCalendarDayAndYear() {
        assertEquals("12/30/2024", formats.formatExample(YNABFormats.DateFormat(formats.dateFormats[0]), LocalDate.of(2024, 12, 30)))
    }
}
