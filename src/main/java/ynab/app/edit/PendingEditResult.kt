package ynab.app.edit

/**
 * Holds an [EditResult] until it is taken; taking it clears the holder.
 */
class PendingEditResult {
    private var editResult: EditResult? = null

    /**
     * Hands out a stored result once; later calls return null until set again.
     */
    fun takeEditResult(): EditResult? {
        val result = editResult
        editResult = null
        return result
    }

    fun setEditResult(editResult: EditResult) {
        this.editResult = editResult
    }
}
