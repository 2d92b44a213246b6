/*
 * Stores a signed amount together with an outflow flag, and exposes type as a view of that flag.
 * Setting a positive amount marks an inflow, and setting a negative one marks an outflow.
 */
package ynab.sharedlibrary.transactionmanager

import java.io.Serializable

import com.google.gson.annotations.SerializedName

abstract class BaseAmount : Serializable {
    @SerializedName("amount")
    var amount: Long = 0
        set(value) {
            field = value

            // A zero amount returns early from the setter and leaves the earlier direction as it
            // was.
            type =
                when {
                    value > 0 -> Type.INFLOW
                    value < 0 -> Type.OUTFLOW
                    else -> return
                }
        }

    @SerializedName("isOutflow")
    var isOutflow: Boolean = true

    var type: Type
        get() = if (isOutflow) Type.OUTFLOW else Type.INFLOW
        set(value) {
            isOutflow = value == Type.OUTFLOW
        }

    enum class Type {
        INFLOW,
        OUTFLOW
    }

    override fun toString(): String {
        return "BaseAmount(amount=$amount, isOutflow=$isOutflow)"
    }
}
