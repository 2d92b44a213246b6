/*
 * Keeps a workflow in a ViewModel so it outlives configuration changes; clearing the model calls
 * the workflow's onStart hook.
 */
package ynab.workflow

import androidx.lifecycle.ViewModel

open class WorkflowViewModel<out WorkflowT : Workflow<*, *>>(
    val workflow: WorkflowT
) : ViewModel() {
    override fun onCleared() {
        super.onCleared()
        workflow.onStart()
    }
}
