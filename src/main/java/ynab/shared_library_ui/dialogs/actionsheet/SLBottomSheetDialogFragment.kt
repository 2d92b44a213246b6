/*
 * Shows a bottom sheet with a header and a list of icon buttons, and hands the tapped button back
 * to the caller through the fragment result API. newInstance stores the Data and a request key in
 * the arguments. onViewCreated reads the Data and binds it, and a tap calls dismissWithResult,
 * which posts the button under the request key and closes the sheet. The caller then unpacks the
 * result with getTappedButton. Swiping the sheet away also dismisses it, but posts no result.
 */
package ynab.shared_library_ui.dialogs.actionsheet

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.bindings.TitleLayoutBinding
import ynab.shared_library_ui.StyleIds
import ynab.uicomponents.util.autoCleared
import java.io.Serializable

public class SLBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView; it must not be read before that.
     */
    private var binding: TitleLayoutBinding by autoCleared()

    private val bottomSheetCallback =
            object : BottomSheetBehavior.BottomSheetCallback() {
                public override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Dismissing here stops a swiped-away sheet from leaving the fragment behind
                    // without a result.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        this@SLBottomSheetDialogFragment.dismiss()
                    }
                }

                public override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // no op
                }
            }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created so the bottom sheet style takes effect.
        setStyle(STYLE_NORMAL, StyleIds.bottomSheetDialog)
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).behavior.addBottomSheetCallback(bottomSheetCallback)
        return dialog
    }

    public override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = TitleLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    public open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val actionSheetBinding: TitleLayoutBinding = binding
        val arguments: Bundle = requireArguments()
        val data: Data?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            data = arguments.getSerializable("data", Data::class.java)
        } else {
            data = arguments.getSerializable("data") as Data?
        }
        // data!! throws if the fragment was not created through newInstance.
        actionSheetBinding.bind(data!!) {
            dismissWithResult(this@SLBottomSheetDialogFragment, it)
        }
    }

    /**
     * Data is Serializable so it can sit in the arguments Bundle; this requires each button in it
     * to be Serializable, which TextButtonWithIconData is.
     */
    public data class Data(
            public final val headerText: String,
            public final val buttonsData: List<TextButtonWithIconData>
    ) : Serializable

    public companion object {
        /**
         * Reads the "tappedButton" entry that dismissWithResult writes, with the same API-level
         * split as onViewCreated, and throws IllegalStateException when it is absent.
         */
        public fun getTappedButton(bundle: Bundle): TextButtonWithIconData {
            val textButtonData: TextButtonWithIconData?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                textButtonData =
                        bundle.getSerializable("tappedButton", TextButtonWithIconData::class.java)
            } else {
                textButtonData = bundle.getSerializable("tappedButton") as TextButtonWithIconData?
            }
            return textButtonData
                    ?: throw IllegalStateException("No tapped button found in intent.")
        }

        /**
         * The keys "data" and "requestKey" must match the ones onViewCreated and dismissWithResult
         * read back.
         */
        public fun newInstance(
                data: SLBottomSheetDialogFragment.Data,
                requestKey: String
        ): SLBottomSheetDialogFragment {
            val bottomSheetDialogFragment: SLBottomSheetDialogFragment =
                    SLBottomSheetDialogFragment()
            bottomSheetDialogFragment.setArguments(
                    bundleOf(
                            "data" to data,
                            "requestKey" to requestKey
                    )
            )
            return bottomSheetDialogFragment
        }

        private fun dismissWithResult(
                thisRef: SLBottomSheetDialogFragment,
                tappedButton: TextButtonWithIconData
        ) {
            // requestKey!! throws if the arguments lack the key newInstance stores.
            val string: String = thisRef.requireArguments().getString("requestKey")!!
            // The result goes out under the caller's own key, so only the listener registered for
            // that key receives it, and then the sheet closes.
            thisRef.setFragmentResult(
                    string,
                    bundleOf("tappedButton" to tappedButton)
            )
            thisRef.dismiss()
        }
    }
}
