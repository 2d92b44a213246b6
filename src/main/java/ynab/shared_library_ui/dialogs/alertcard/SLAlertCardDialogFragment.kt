/*
 * Builds a non-cancelable dialog whose arguments Bundle holds the Data and a request key.
 * newInstance must be used so that both keys exist before onCreateDialog reads them.
 * onCreateDialog inflates the scroll layout, keeps it in binding, and binds the text, the image
 * and the Compose buttons. While that binding is live, updateData rewrites the stored Data and
 * binds the views again. A tap posts the button under the request key and dismisses the dialog at
 * once, and callers read the button back with getTappedButton.
 */
package ynab.shared_library_ui.dialogs.alertcard

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.bindings.ScrollLayoutBinding
import app.buttons.FilledIconButton
import app.buttons.primaryButtonColors
import app.buttons.secondaryButtonColors
import app.buttons.warningButtonColors
import app.ui.dialog.DialogBuilderFactory
import app.components.getIllustrationIcon
import java.io.Serializable
import ynab.shared_library_ui.StyleIds
import ynab.shared_library_ui.dialogs.TextButtonData
import ynab.shared_library_ui.imageDescriptorIconRes
import ynab.sharedlibrary.v8.AlertCardViewState
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme

/**
 * Shows an alert card from the v8 shared library as a dialog: an optional doodle image, a title,
 * a body and one or two buttons. The tapped button is returned as a fragment result.
 */
class SLAlertCardDialogFragment : DialogFragment() {

    /**
     * Serializable, so it can be stored in the arguments Bundle and kept when the fragment is
     * recreated. imageFg is a drawable resource id, or null to hide the image.
     */
    data class Data(
        val imageFg: Int?,
        val title: String,
        val body: String,
        val primaryButtonData: TextButtonData,
        val secondaryButtonData: TextButtonData?
    ) : Serializable

    companion object Factory {

        /**
         * Reads the button that returnResult stored under tappedButton, and throws
         * IllegalStateException when it is missing. Android 14 and later use the typed
         * getSerializable, and older versions use the deprecated untyped call with a cast.
         */
        fun getTappedButton(bundle: Bundle): TextButtonData {
            return (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    bundle.getSerializable("tappedButton", TextButtonData::class.java)
                        ?: error("No tapped button found in intent.")
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable("tappedButton") as TextButtonData?
                        ?: error("No tapped button found in intent.")
                }
                )
        }

        /**
         * Both keys are later read with non-null assertions, so a fragment built without this
         * factory fails as soon as its dialog is created.
         */
        fun newInstance(data: Data, requestKey: String) =
            SLAlertCardDialogFragment().apply {
                arguments = bundleOf("data" to data, "requestKey" to requestKey)
            }
    }

    /**
     * Non-null only between onCreateDialog and onDismiss. updateData checks it to decide whether
     * there are views to bind again.
     */
    private var binding: ScrollLayoutBinding? = null

    /**
     * updateData also calls this, so every branch sets visibility both ways. Without the GONE
     * branch, a card whose new data has no image would keep showing the old one.
     */
    private fun bindViews(binding: ScrollLayoutBinding, data: Data) {
        binding.title.text = data.title
        binding.subtitle.text = data.body
        bindComposeContent(binding, data)
        if (data.imageFg != null) {
            binding.icon.setImageResource(data.imageFg)
            // The background colour is applied only when getIllustrationIcon returns a colour
            // resource for this image. Otherwise the background is left unchanged.
            getIllustrationIcon(data.imageFg)?.also {
                binding.icon.setBackgroundColor(ContextCompat.getColor(requireContext(), it))
            }
            binding.icon.visibility = View.VISIBLE
        } else {
            binding.icon.visibility = View.GONE
        }
    }

    /**
     * Uses the same Android 14 split as getTappedButton. The final !! throws NullPointerException
     * when no data is stored.
     */
    private fun getDataArgument(): Data {
        return (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                requireArguments().getSerializable("data", Data::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getSerializable("data") as Data?
            }
            )!!
    }

    private fun bindComposeContent(binding: ScrollLayoutBinding, data: Data) {
        binding.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Calling setContent again replaces the earlier composition, so binding again through
            // updateData rebuilds the buttons instead of adding more.
            setContent {
                ProvideIndicationAndRippleTheme {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The primary button uses primary colours and the optional second button
                        // uses secondary colours. buttonContent switches either one to warning
                        // colours when it is destructive.
                        buttonContent(
                            buttonData = data.primaryButtonData,
                            role = primaryButtonColors(),
                            onClick = { returnResult(data.primaryButtonData) },
                            modifier = Modifier.fillMaxWidth()
                        )
                        // With no second button, both the spacer and the second button are
                        // skipped, and the column holds only the primary button.
                        data.secondaryButtonData?.let { buttonData ->
                            Spacer(Modifier.height(8.dp))
                            buttonContent(
                                buttonData = buttonData,
                                role = secondaryButtonColors(),
                                onClick = { returnResult(buttonData) },
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Both buttons route here with their own data. Because isCancelable is false, a button tap is
     * the only way shown here to close the dialog, and each tap sends a result.
     */
    private fun returnResult(t: TextButtonData) {
        val requestKey = requireArguments().getString("requestKey")!!
        setFragmentResult(requestKey, bundleOf("tappedButton" to t))
        dismissNow()
    }

    /**
     * Stores the new Data in the existing arguments and binds the views only if they exist. Before
     * onCreateDialog or after onDismiss, the data is just kept and applied at the next
     * onCreateDialog. Because binding reads back from the arguments, what is shown matches what is
     * restored with the fragment.
     */
    fun updateData(data: Data) {
        arguments?.putSerializable("data", data)
        binding?.let { bindViews(it, getDataArgument()) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and taps outside the dialog cannot close it, so the user must choose a
        // button.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The layout is inflated here and passed to the builder with setView, so the views live
        // inside the built dialog.
        val binding = ScrollLayoutBinding.inflate(layoutInflater)
        this.binding = binding
        bindViews(binding, getDataArgument())
        return DialogBuilderFactory.createBuilder(activity!!, StyleIds.dialogTheme)
            .setView(binding.root)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clearing the binding stops a later updateData from touching the views of a closed
        // dialog.
        binding = null
        super.onDismiss(dialog)
    }
}

/**
 * A destructive button always gets warning colours, overriding the role it was given. Otherwise
 * role is used unchanged.
 */
@Composable
private fun buttonContent(
    buttonData: TextButtonData,
    role: ButtonColors,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    FilledIconButton(
        title = buttonData.title,
        onClick = onClick,
        colors = if (buttonData.isDestructive) warningButtonColors() else role,
        modifier = modifier
    )
}

/**
 * Throws IndexOutOfBoundsException when the view state has no buttons, and ignores any buttons
 * after the second. For example, buttons Save, Delete and Help give Save as primary and Delete as
 * secondary, and Help is dropped.
 */
fun AlertCardViewState.toDialogData(): SLAlertCardDialogFragment.Data {
    val buttonDatas = buttons.map { TextButtonData.fromButtonViewState(it) }
    return SLAlertCardDialogFragment.Data(
        headerImageDescriptor.imageDescriptorIconRes(),
        title, body,
        buttonDatas[0],
        buttonDatas.getOrNull(1)
    )
}
