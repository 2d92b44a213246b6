package ynab.ui_utils

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil

/**
 * Creates differ configurations.
 */
object ListDifferFactory {

    /**
     * Creates an [AsyncDifferConfig].
     *
     * @param inTestEnvironment Whether we create the differ synchronously for testing
     * @param diffCallback The [DiffUtil.ItemCallback] that determines how we calculate the difference
     * @return An [AsyncDifferConfig] that uses the given callback.
     */
    @JvmStatic
    fun <T> createDiffer(
        inTestEnvironment: Boolean,
        diffCallback: DiffUtil.ItemCallback<T>
    ): AsyncDifferConfig<T> {
        val builder = AsyncDifferConfig.Builder(
            diffCallback
        )
        // Runnable::run executes each task on the calling thread as soon as it is handed over, so
        // nothing waits on another thread.
        if (inTestEnvironment) {
            // in test, run everything synchronously
            builder.setBackgroundThreadExecutor(Runnable::run)
        }
        return builder.build()
    }
}
