package ynab.app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.ui.dialog.DialogBuilderFactory
import ynab.app.StringIds

/** A general-purpose dialog that asks the user to confirm some action or cancel.
 *
 * This dialog takes the following names + data types (see [newInstance]):
 * * "requestKey" - a unique key for the set result returned from this dialog.
 * * "title" - Title message for dialog.
 * * "message" - Body of the dialog.
 * * "proceed" - Confirm button text for dialog.
 * * "RESULT_MAP" - (optional) Key/value pairs to associate with any results set by the dialog
 * * "overrideThemeResId" - (optional) Set to override the activity theme resource for the dialog
 *
 * Use [setFragmentResultListener] to handle the result.
 */
open class ProceedOrCancelDialogFragment(
        private val overrideThemeResId: Int = 0
) : DialogFragment() {

    /**
     * Both values are read from the arguments on first use, not at construction, because
     * newInstance sets the arguments only after the constructor has run.
     */
    private val resultMapLazy = lazy { loadResultMap() }
    private val requestKeyLazy = lazy { loadRequestKey() }

    private val requestKey: String
        get() = requestKeyLazy.value

    /**
     * Null when the caller passed no map.
     */
    private val resultMap: HashMap<ResultCode, Any>?
        get() = resultMapLazy.value

    /** The choice the user made in the dialog. */
    enum class ResultCode {
        Proceed, Cancel
    }

    private fun loadRequestKey(): String {
        // Throws if "requestKey" is missing; newInstance always sets it, so only instances built
        // another way can hit this.
        return requireArguments().getString("requestKey")!!
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun loadResultMap(): HashMap<ResultCode, Any>? {
        val arguments = requireArguments()
        // API 34+ uses the typed getSerializable and older versions the deprecated one. The cast
        // to the map type is unchecked either way.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            arguments.getSerializable("RESULT_MAP", HashMap::class.java)
        } else {
            arguments.getSerializable("RESULT_MAP")
        } as HashMap<ResultCode, Any>?
    }

    @Suppress("UNUSED_PARAMETER")
    private fun sendProceedResult(dialog: DialogInterface, which: Int) {
        // The whole map is returned with the choice, so the listener picks the value stored under
        // the chosen code.
        setFragmentResult(
            requestKey, bundleOf(
                "PROCEED_OR_CANCEL_RESULT" to ResultCode.Proceed,
                "RESULT_MAP" to resultMap
            )
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private fun sendCancelResult(dialog: DialogInterface, which: Int) {
        setFragmentResult(
            requestKey, bundleOf(
                "PROCEED_OR_CANCEL_RESULT" to ResultCode.Cancel,
                "RESULT_MAP" to resultMap
            )
        )
    }

    /*
     * Called when the dialog is canceled, e.g. with the Back button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancel from outside the buttons, such as Back, reports the same Cancel result as the
        // Cancel button, so the listener cannot tell the two apart.
        setFragmentResult(
            requestKey, bundleOf(
                "PROCEED_OR_CANCEL_RESULT" to ResultCode.Cancel,
                "RESULT_MAP" to resultMap
            )
        )
    }

    /** Helper class to decode a [ProceedOrCancelDialogFragment] handler result.
     *
     * Use this class by calling [fromBundle].
     */
    class ProceedOrCancelResult<T>(
            private val resultCode: ResultCode,
            private val resultMap: HashMap<ResultCode, T>?
    ) {
        companion object ProceedOrCancelResultCompanion {
            /**
             * Decodes the values from the [bundle] passed into
             * the result handler for a [ProceedOrCancelDialogFragment].
             */
            fun <T> fromBundle(bundle: Bundle): ProceedOrCancelResult<T> {
                // A bundle with no result code decodes as Cancel, so it never reads as proceed.
                val resultCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    bundle.getSerializable("PROCEED_OR_CANCEL_RESULT", ResultCode::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable("PROCEED_OR_CANCEL_RESULT")
                } as ResultCode? ?: ResultCode.Cancel
                @Suppress("UNCHECKED_CAST", "DEPRECATION") val resultMap =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            bundle.getSerializable("RESULT_MAP", HashMap::class.java)
                        } else {
                            bundle.getSerializable("RESULT_MAP")
                        } as HashMap<ResultCode, T>?
                return ProceedOrCancelResult(resultCode, resultMap)
            }
        }

        val isProceed: Boolean
            get() = resultCode == ResultCode.Proceed

        /**
         * Throws NullPointerException if no map was passed or if the map has no entry for the
         * chosen code; only read this when the map covers that code.
         */
        val value: T
            get() = resultMap!![resultCode]!!

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ProceedOrCancelResult<*>) {
                return false
            }
            if (resultCode != other.resultCode) {
                return false
            }
            if (resultMap != other.resultMap) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // A null map counts as 0, so the hash depends only on the code and the map, the same
            // fields equals compares. For example, Cancel with no map hashes to Cancel.hashCode()
            // * 31.
            return resultCode.hashCode() * 31 + (resultMap?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "Result(resultCode=$resultCode, resultMap=$resultMap)"
        }
    }

    internal companion object ProceedOrCancelDialogCompanion {
        /** Creates new instance of ProceedOrCancelDialogFragment with the specified arguments.
         *
         * Use the [resultMap] parameter to associate arbitrary key/value pairs
         * indexed by a [ResultCode] corresponding to the [ResultCode.Proceed] and [ResultCode.Cancel] selections.
         */
        fun <T> newInstance(
                requestKey: String,
                title: String?,
                message: String?,
                proceedLabel: String,
                resultMap: HashMap<ResultCode, T>? = null,
                overrideThemeResId: Int = 0
        ): ProceedOrCancelDialogFragment {
            // The theme is passed to the constructor and is not stored in the arguments, so an
            // instance recreated by the framework gets the default 0.
            val fragment = ProceedOrCancelDialogFragment(overrideThemeResId)
            fragment.arguments = bundleOf(
                "requestKey" to requestKey,
                "title" to title,
                "message" to message,
                "proceed" to proceedLabel,
                "RESULT_MAP" to resultMap
            )
            return fragment
        }
    }

    /**
     * Button labels come from the arguments; the cancel label is always the shared cancel string.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()

        val title = arguments.getString("title")
        val message = arguments.getString("message")
        val proceed = arguments.getString("proceed")

        val builder = DialogBuilderFactory.createBuilder(activity!!, overrideThemeResId)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(proceed) { dialog, which -> sendProceedResult(dialog, which) }
            .setNegativeButton(getString(StringIds.cancel)) { dialog, which -> sendCancelResult(dialog, which) }
        return builder.create()
    }
}
