package ynab.overview.keypad

import app.currency.CurrencyFormatter
import app.keypad.KeypadKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import ynab.app.equation.Equation
import ynab.app.equation.getEquation
import ynab.sharedlibrary.v8.MobileCalculator
import ynab.sharedlibrary.v8.V8SharedLibrary

/**
 * The amount keypad's calculator. The shared library's [MobileCalculator] keeps the tokens typed so
 * far and works out their total, with as many decimal digits as the budget's currency has; every
 * key, set amount and update publishes the resulting [Equation].
 */
class KeypadCalculator(
    private val sharedLibrary: V8SharedLibrary,
    private val amountFormatter: Flow<CurrencyFormatter>,
) {
    private var calculator: MobileCalculator? = null

    // The latest equation is replayed to a collector that starts late.
    private val updates = MutableSharedFlow<Equation>(replay = 1, extraBufferCapacity = 16)

    val equations: Flow<Equation> = updates.asSharedFlow()

    fun equation(): Flow<Equation> = equations

    fun equationUpdates(): Flow<Equation> = equations

    internal suspend fun obtainCalculator(): MobileCalculator =
        calculator ?: withContext(sharedLibrary.jsDispatcher) {
            val decimalDigits = amountFormatter.first().decimalPlaces.toLong()
            MobileCalculator.createInstance(sharedLibrary.awaitInitializedV8(), emptyList(), decimalDigits)
        }.also { calculator = it }

    internal suspend fun publishState() {
        updates.emit(withContext(sharedLibrary.jsDispatcher) { obtainCalculator().getEquation() })
    }

    /** Starts a new equation holding just [amount]. */
    suspend fun setAmount(amount: Long) {
        withContext(sharedLibrary.jsDispatcher) { obtainCalculator().setValue(amount) }
        publishState()
    }

    /** Returns false for the keys the calculator leaves to its caller (Cancel, unknown operators). */
    suspend fun handleKey(event: KeypadKey): Boolean = withContext(sharedLibrary.jsDispatcher) { processKey(event) }

    /** Works out a pending operation, so the published total is the one to save. */
    suspend fun update() {
        withContext(sharedLibrary.jsDispatcher) { obtainCalculator().calculate() }
        publishState()
    }
}
