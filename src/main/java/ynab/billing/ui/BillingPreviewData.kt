/*
 * Builds hard-coded billing values: a two-product list and a Signup offer that reuses that list.
 */
package ynab.billing.ui

import ynab.billing.ResourceIds
import ynab.billing.data.BillingProduct
import ynab.billing.data.BillingState

/**
 * Annual comes first; the monthly entry passes an empty third argument where annual passes a
 * savings message.
 */
fun getPlans(): List<BillingProduct> = listOf(
    BillingProduct("annual", ResourceIds.annualPlanTitle, "Best value: 45% savings!", "$49999999999.99", ResourceIds.annualPlanPeriod),
    BillingProduct("monthly", ResourceIds.monthlyPlanTitle, "", "$5.99", ResourceIds.monthlyPlanPeriod)
)

fun getSampleState(): BillingState.Offer.Signup {
    return BillingState.Offer.Signup(
        startDate = "01.01.2111",
        products = getPlans(),
        title = ResourceIds.signupTitle,
        subtitle = ResourceIds.signupSubtitle,
        buttonText = ResourceIds.signupButton,
        false
    )
}
