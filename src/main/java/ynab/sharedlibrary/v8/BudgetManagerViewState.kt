package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * The budget screen's own state: which first-time-use step it shows.
 */
open class BudgetManagerViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val ftueStep: FTUEStep,
) : ViewState(identifier, type) {
    override fun equals(other: Any?): Boolean =
        this === other || (javaClass == other?.javaClass && super.equals(other) && ftueStep == (other as BudgetManagerViewState).ftueStep)

    override fun hashCode(): Int = super.hashCode() * 31 + ftueStep.hashCode()

    override fun toString(): String = "BudgetManagerViewState(identifier=$identifier, type=$type, ftueStep=$ftueStep)"

    companion object : DataClassFactory<BudgetManagerViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object) = BudgetManagerViewState(
            identifier = v8Object.getString("identifier"),
            type = ViewStateModelType.fromV8Object(v8Object, "type"),
            ftueStep = FTUEStep.fromV8Object(v8Object, "ftueStep"),
        )
    }
}
