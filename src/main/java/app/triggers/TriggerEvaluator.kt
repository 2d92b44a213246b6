/*
 * A suspending check of whether a trigger applies, plus a reset call.
 */
package app.triggers

interface TriggerEvaluator {
    suspend fun evaluate(trigger: Trigger): Boolean

    fun reset()
}
