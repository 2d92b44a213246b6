/*
 * Lets the user pick one product from an offer and confirm it. The choice is kept as a product
 * code in saveable state, so it survives recreation. selectedProduct is looked up from that code
 * in state.products. Each tile in the row writes the code when tapped, and the button reads the
 * looked-up product. For a Signup offer, a note under the button shows the start date and the
 * selected product's period and name.
 */
package ynab.billing.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.buttons.PrimaryButton
import app.buttons.primaryButtonColors as filledButtonColors
import app.keys.AppColors as ColorIds
import app.keys.TextStyles
import ynab.billing.ResourceIds
import ynab.billing.data.BillingProduct
import ynab.billing.data.BillingState

/**
 * Shows the products of [state] as a selectable row and a button that passes the selected
 * product to [productClick]; for a signup it also shows a note with the start date and price.
 */
@Composable
fun ProductPicker(
    state: BillingState.Offer,
    productClick: (BillingProduct) -> Unit,
) {
    // Starts on the current product, or on the last one when none is current.
    var selectedProductCode by rememberSaveable {
        // If no product is current, the last one is chosen; with three non-current products the
        // third starts selected. last() throws on an empty list, so the offer needs at least one
        // product.
        mutableStateOf((state.products.find { it.current } ?: state.products.last()).code)
    }
    val selectedProduct by remember {
        // first throws if no product has the saved code. derivedStateOf recomputes when
        // selectedProductCode changes.
        derivedStateOf { state.products.first { it.code == selectedProductCode } }
    }

    Column(
        modifier = Modifier.Companion.fillMaxWidth().padding(8.dp),
        horizontalAlignment = Alignment.Companion.CenterHorizontally,
    ) {
        // selectableGroup marks the tiles as one radio group for accessibility. IntrinsicSize.Min
        // makes every tile as tall as the tallest one needs, while weight(1f) gives each tile an
        // equal share of the width.
        Row(
            modifier = Modifier.Companion
                .selectableGroup()
                .height(IntrinsicSize.Min)
                .align(Alignment.Companion.CenterHorizontally)
                .padding(horizontal = 4.dp),
        ) {
            for (product in state.products) {
                // This one flag sets the tile's border color, its highlight and its selectable
                // state, so all three always agree.
                val isSelected = selectedProductCode == product.code

                ProductRow(
                    product = product,
                    borderColor = colorResource(
                        if (isSelected) ColorIds.productTextSelected else ColorIds.productTextUnselected,
                    ),
                    isHighlighted = isSelected,
                    modifier = Modifier.Companion
                        .weight(1f)
                        .selectable(
                            selected = isSelected,
                            onClick = { selectedProductCode = product.code },
                            role = Role.Companion.RadioButton,
                        ),
                )
            }
        }

        // The button is disabled while the selected product is the current one, so the current
        // plan cannot be confirmed again. A click passes the whole product object, not just its
        // code.
        PrimaryButton(
            text = stringResource(state.buttonText),
            onClick = { productClick(selectedProduct) },
            isEnabled = !selectedProduct.current,
            modifier = Modifier.Companion
                .padding(horizontal = 8.dp, vertical = 16.dp)
                .fillMaxWidth()
                .heightIn(min = 44.dp),
            colors = filledButtonColors(),
        )

        if (state is BillingState.Offer.Signup) {
            // The terms text gets the start date and a "period/name" string built from the
            // selected product, so it changes whenever a different tile is picked.
            Text(
                text = stringResource(
                    ResourceIds.resIdSignupTerms,
                    state.startDate,
                    "${selectedProduct.billingPeriod}/${stringResource(selectedProduct.name)}",
                ),
                color = colorResource(ColorIds.noteText),
                textAlign = TextAlign.Companion.Center,
                style = TextStyles.note,
            )
        }
    }
}
