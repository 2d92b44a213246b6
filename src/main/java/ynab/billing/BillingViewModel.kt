/*
 * Drives a subscription purchase screen on the Play Billing library. Once a Source has been set
 * and the screen starts collecting the state, it connects the billing client, queries product
 * details (and, for plan changes, the current subscription), and publishes a BillingState for the
 * screen to render. User actions launch a billing flow, and results come back through the
 * purchases-updated listener. That listener acknowledges unacknowledged purchases and moves the
 * state on to TrialStarted, Finish or Restart. The handlers share the mutable fields source,
 * productDetailsList, purchaseToken, activeProductId and billingFlowLaunched, so setSource must
 * run before getBillingState() is collected, and product details must be loaded before either
 * launch method runs.
 */
package ynab.billing

import app.analytics.AnalyticsTracker

import app.analytics2.AnalyticsEvent

import app.analytics2.DisplayOption

import app.billing.BillingClientFactory

import app.navigation.NavigationManager

import app.userstore.FeatureFlagStore

import app.userstore.UserStore

import com.android.billingclient.api.BillingClientStateListener

import com.android.billingclient.api.ProductDetailsResult

import com.android.billingclient.api.PurchasesUpdatedListener

import android.app.Activity

import androidx.lifecycle.ViewModel

import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.BillingClient

import com.android.billingclient.api.BillingFlowParams

import com.android.billingclient.api.BillingResult

import com.android.billingclient.api.ProductDetails

import com.android.billingclient.api.Purchase

import java.time.Clock

import java.time.LocalDateTime

import java.time.Period

import java.time.format.DateTimeFormatter

import java.time.format.FormatStyle

import java.util.Locale

import kotlinx.coroutines.CoroutineDispatcher

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.GlobalScope

import kotlinx.coroutines.async

import kotlinx.coroutines.flow.MutableStateFlow

import kotlinx.coroutines.flow.SharingStarted

import kotlinx.coroutines.flow.StateFlow

import kotlinx.coroutines.flow.onEach

import kotlinx.coroutines.flow.onStart

import kotlinx.coroutines.flow.stateIn

import kotlinx.coroutines.launch

import timber.log.Timber

import ynab.billing.data.AcknowledgePurchaseUseCase

import ynab.billing.data.BillingException

import ynab.billing.data.BillingProduct

import ynab.billing.data.BillingState

import ynab.billing.data.ItemAlreadyOwnedException

import ynab.billing.data.PurchaseConfirmation

import ynab.billing.data.Source

/**
 * SIGNUP queries the two with-trial ids; every other source queries the without-trial pair.
 */
private const val PRODUCT_MONTHLY_WITH_TRIAL = "ynab.monthly_with_trial"
private const val PRODUCT_ANNUAL_WITH_TRIAL = "ynab.annual_with_trial"
private const val PRODUCT_MONTHLY_WITHOUT_TRIAL = "ynab.monthly_without_trial"
private const val PRODUCT_ANNUAL_WITHOUT_TRIAL = "ynab.annual_without_trial"

/**
 * Offer id compared with each subscription offer, both to detect a trial and to pick the trial's
 * offer token.
 */
private const val TRIAL_OFFER_TAG = "freetrial"

/**
 * The locale is used only to build the date formatter; every other dependency is kept as a field.
 */
internal class BillingViewModel(
    private val acknowledge: AcknowledgePurchaseUseCase,
    private val userStore: UserStore,
    private val billingClientFactory: BillingClientFactory,
    private val dispatcher: CoroutineDispatcher,
    private val clock: Clock,
    private val navigationHub: NavigationManager,
    private val analytics: AnalyticsTracker,
    private val billingRepository: BillingQueries,
    locale: Locale,
    private val featureFlags: FeatureFlagStore
) : ViewModel() {

    /**
     * Must be set through setSource before the state flow is first collected; onStart throws
     * otherwise, and buildBillingState and trackEvent assert it is non-null.
     */
    private var source: Source? = null
    private val withTrialProductIds = listOf(PRODUCT_MONTHLY_WITH_TRIAL, PRODUCT_ANNUAL_WITH_TRIAL)
    private val withoutTrialProductIds =
        listOf(PRODUCT_MONTHLY_WITHOUT_TRIAL, PRODUCT_ANNUAL_WITHOUT_TRIAL)

    /**
     * Medium localized date style, used only for the trial start date shown in the Signup offer.
     */
    private val dateFormatter =
        DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale)

    /**
     * Every handler writes here, while the screen reads the derived billingState below.
     */
    private val mutableBillingState = MutableStateFlow<BillingState>(BillingState.Loading)
    /**
     * Shared Lazily in viewModelScope, so onStart runs once, on the first collection, and later
     * collectors share that same upstream without reconnecting.
     */
    private val billingState: StateFlow<BillingState> = mutableBillingState
        .onStart {
            // Collecting before setSource fails the collection here, before any products are
            // queried.
            if (source == null) throw IllegalStateException("No Source set")
            // billingClient and the listener are declared further down, but onStart only runs at
            // collection time, after construction has finished, so both fields are already
            // initialised.
            billingClient.startConnection(billingClientStateListener)
        }
        .onEach(::trackEvent)
        // The billing connection is only started once the screen collects the state
        .stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            BillingState.Loading
        )

    /**
     * Set when launchBillingFlow returns OK and cleared on every purchases-updated callback; both
     * launch methods return early while it is true, so repeated taps cannot open a second flow.
     */
    private var billingFlowLaunched = false

    /**
     * Replaced by startBillingConnection, which ends the old client first; onCleared ends
     * whichever client is current.
     */
    private var billingClient = billingClientFactory.create(createPurchasesUpdatedListener())

    @Volatile
    private var productDetailsList = listOf<ProductDetails>()
    /**
     * Token and product of the current subscription; only filled for CHANGE_PLAN, where purchases
     * are queried, and null for every other source.
     */
    private var purchaseToken: String? = null
    private var activeProductId: String? = null
    private var changingProductId: String? = null

    /**
     * Callback for startConnection: on OK it loads everything the offer state needs, otherwise it
     * falls back to defaultBillingState.
     */
    private val billingClientStateListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            Timber.d("onBillingSetupFinished: $responseCode $debugMessage")
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                // The queries suspend, so they run on the injected dispatcher inside
                // viewModelScope, which cancels them if the ViewModel is cleared.
                viewModelScope.launch(dispatcher) {
                    // Product details and active purchases are requested concurrently, and both
                    // are awaited before any state is published.
                    val productDetails = async {
                        queryProductDetails()
                    }
                    val deferredPurchases = activePurchasesAsync()
                    val productDetailsResult = productDetails.await()
                    // Only the first purchase and its first product are used; with no
                    // subscription, both purchaseToken and activeProductId end up null.
                    val activePurchase = deferredPurchases?.await()?.purchasesList?.firstOrNull()
                    purchaseToken = activePurchase?.purchaseToken
                    activeProductId = activePurchase?.products?.firstOrNull()

                    // A plan change needs the old token and the current product. Without them,
                    // buildBillingState's activeProductId!! and the launch's purchaseToken!! would
                    // throw, so the screen shows BillingNotAvailable instead, since CHANGE_PLAN is
                    // not the signup source.
                    if (source == Source.CHANGE_PLAN &&
                        (purchaseToken == null || activeProductId == null)
                    ) {
                        Timber.e(
                            BillingException(
                                "Changing plan is not possible when there's no " +
                                    "active subscription $activePurchase"
                            )
                        )
                        mutableBillingState.value = defaultBillingState()
                        return@launch
                    }

                    handleProductDetailsResult(
                        productDetailsResult.billingResult,
                        productDetailsResult.productDetailsList
                    )
                }
            } else {
                Timber.e(BillingException("Billing setup failed $responseCode, $debugMessage"))
                mutableBillingState.value = defaultBillingState()
            }
        }

        override fun onBillingServiceDisconnected() {
        }
    }

    /**
     * Returns a Deferred only for CHANGE_PLAN; for other sources it returns null, and the
     * null-safe await in the listener then yields no active purchase.
     */
    private fun CoroutineScope.activePurchasesAsync() =
        if (source == Source.CHANGE_PLAN) {
            async {
                billingRepository.querySubscriptionPurchases(billingClient)
            }
        } else null

    /**
     * Failure fallback: the signup source finishes the screen with Finish, and every other source
     * shows BillingNotAvailable.
     */
    private fun defaultBillingState() = if (isSignupSource()) {
        BillingState.Finish
    } else {
        BillingState.BillingNotAvailable
    }

    /**
     * A new listener is built for each client the factory creates, and every one forwards to
     * onPurchasesUpdated.
     */
    private fun createPurchasesUpdatedListener() = PurchasesUpdatedListener { billingResult, purchases ->
        onPurchasesUpdated(billingResult, purchases)
    }

    /**
     * Called by the billing client when a launched flow ends. Only OK and ITEM_ALREADY_OWNED
     * change the state; cancel, unavailable and developer errors just log, and codes not listed
     * here are ignored.
     */
    private fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // Cleared first, whatever the outcome, so the user can launch again after a cancel or an
        // error.
        billingFlowLaunched = false
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Only the first purchase is handled; an OK result with a null or empty list is
                // logged as an error and leaves the state as it is.
                val purchase = purchases?.firstOrNull()
                if (purchase != null) handlePurchase(purchase)
                else Timber.e(BillingException("No purchases found $purchases"))
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> Timber.i(
                "User canceled the purchase ${billingResult.debugMessage}"
            )
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE ->
                Timber.e(BillingException("Item unavailable ${billingResult.debugMessage}"))
            // Raises the active-subscription warning dialog on the Signup, SignupWithoutTrial and
            // Expiration offers. ChangePlan and non-offer states are kept unchanged, and the log
            // names the resulting state class.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                val currentState = billingState.value
                mutableBillingState.value = if (currentState is BillingState.Offer) {
                    when (currentState) {
                        is BillingState.Offer.Signup ->
                            currentState.copy(showActiveSubWarningDialog = true)
                        is BillingState.Offer.SignupWithoutTrial ->
                            currentState.copy(showActiveSubWarningDialog = true)
                        is BillingState.Offer.Expiration ->
                            currentState.copy(showActiveSubWarningDialog = true)
                        is BillingState.Offer.ChangePlan -> currentState
                    }
                } else currentState
                Timber.e(
                    ItemAlreadyOwnedException(
                        "User already owns this item ${billingResult.debugMessage}. " +
                            "State ${mutableBillingState.value::class.simpleName}"
                    )
                )
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR ->
                Timber.e(BillingException("Product not found ${billingResult.debugMessage}"))
        }
    }

    /**
     * True only for SIGNUP when any loaded product has an offer whose id equals TRIAL_OFFER_TAG.
     * It reads productDetailsList, so it must run after processProductDetails stores the list, and
     * the !! requires every product to carry offer details.
     */
    private fun hasFreeTrialOffer() = source == Source.SIGNUP &&
        productDetailsList.any { product ->
            product.subscriptionOfferDetails!!.any { it.offerId == TRIAL_OFFER_TAG }
        }

    /**
     * Hides the no-trial warning dialog; because of the cast, it may only be called while the
     * state is SignupWithoutTrial, otherwise it throws ClassCastException.
     */
    fun clearSignupWithoutTrial() {
        val state = mutableBillingState.value as BillingState.Offer.SignupWithoutTrial
        mutableBillingState.value = state.copy(showTrialWarningDialog = false)
    }

    /**
     * Maps the current source to the offer the screen shows, choosing title, subtitle and button
     * resources for each case.
     */
    private fun buildBillingState(products: List<BillingProduct>): BillingState.Offer {
        return when (source!!) {
            Source.SIGNUP ->
                if (hasFreeTrialOffer()) {
                    // The start date is the clock's current date plus 34 days, rendered in the
                    // medium style of the injected locale; example: with the clock at day D, the
                    // text shows D + 34.
                    val period = Period.ofDays(34)
                    val startDate = LocalDateTime
                        .now(clock)
                        .plus(period)
                        .format(dateFormatter)
                    BillingState.Offer.Signup(
                        startDate,
                        products,
                        R.string.signup_trial_title,
                        R.string.signup_trial_subtitle,
                        R.string.signup_trial_cta,
                        false
                    )
                } else {
                    // When the loaded products carry no trial offer, signup falls back to the
                    // no-trial offer.
                    BillingState.Offer.SignupWithoutTrial(
                        true,
                        products,
                        R.string.signup_no_trial_title,
                        R.string.signup_no_trial_subtitle,
                        R.string.subscribe_cta,
                        false
                    )
                }
            // Both expired sources share the Expiration offer and differ only in title and
            // subtitle.
            Source.TRIAL_EXPIRED -> BillingState.Offer.Expiration(
                products,
                R.string.trial_expired_title,
                R.string.trial_expired_subtitle,
                R.string.subscribe_cta,
                false
            )
            Source.SUBSCRIPTION_EXPIRED -> BillingState.Offer.Expiration(
                products,
                R.string.subscription_expired_title,
                R.string.subscription_expired_subtitle,
                R.string.subscribe_cta,
                false
            )
            Source.CHANGE_PLAN -> {
                // activeProductId is non-null here because the setup listener returns early for
                // CHANGE_PLAN without it; the button and subtitle text depend on whether the
                // current plan is annual.
                val isAnnualPlan = isAnnualProductId(activeProductId!!)
                val (cta, completeTitle) =
                    if (isAnnualPlan) {
                        R.string.change_plan_cta_annual to R.string.change_plan_complete_annual
                    } else {
                        R.string.change_plan_cta_monthly to R.string.change_plan_complete_monthly
                    }

                BillingState.Offer.ChangePlan(
                    products,
                    title = R.string.change_plan_title,
                    subtitle = completeTitle,
                    buttonText = cta
                )
            }
        }
    }

    /**
     * Walks all offers in order and takes the first pricing phase with a positive price, so
     * zero-priced phases are skipped; a product with no priced phase throws BillingException.
     */
    private fun getPricingPhase(product: ProductDetails) = product.subscriptionOfferDetails!!.asSequence()
        .map { it.pricingPhases.pricingPhaseList }
        .flatMap { it.asSequence() }
        .firstOrNull { phase -> phase.priceAmountMicros > 0 }
        ?: throw BillingException("No prices in $product")

    /**
     * OK with products builds an offer. OK with no products, FEATURE_NOT_SUPPORTED and any other
     * code each choose a source-dependent fallback, and the signup source always ends in Finish on
     * these paths.
     */
    private fun handleProductDetailsResult(
        result: BillingResult,
        product: List<ProductDetails>?
    ) {
        val responseCode = result.responseCode
        val debugMessage = result.debugMessage
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Timber.i("Product details response: $debugMessage")
                if (!product.isNullOrEmpty()) processProductDetails(product)
                else {
                    mutableBillingState.value = if (isSignupSource()) {
                        BillingState.Finish
                    } else {
                        BillingState.ProductsNotAvailable
                    }

                    Timber.e(
                        BillingException(
                            "Product details response: " +
                                "Found null or empty ProductDetails. " +
                                "Check to see if the SKUs you requested are " +
                                "correctly published in the Google Play Console."
                        )
                    )
                }
            }
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED ->
                mutableBillingState.value = featureNotSupportedState()
            else -> {
                mutableBillingState.value = defaultBillingState()
                Timber.e(BillingException("Product details response: $responseCode $debugMessage"))
            }
        }
    }

    /**
     * Stores the raw details before building the offer, because hasFreeTrialOffer, called from
     * buildBillingState, and the later launch methods read this list.
     */
    private fun processProductDetails(product: List<ProductDetails>) {
        Timber.d("Got product details: $product")
        productDetailsList = product
        // Example: an annual price of 99,990,000 micros sorts before a monthly 14,990,000, so the
        // annual plan is listed first.
        val products = product
            // Most expensive plan first
            .sortedByDescending { getPricingPhase(it).priceAmountMicros }
            .map {
                val productId = it.productId
                val (name, features) =
                    if (isAnnualProductId(productId)) {
                        R.string.plan_annual_name to R.string.plan_annual_features
                    } else R.string.plan_monthly_name to R.string.plan_monthly_features
                // Only annual plans show the product's store description; monthly ones get an
                // empty string.
                val description =
                    if (isAnnualProductId(productId)) it.description else ""
                val productPrice = getPricingPhase(it).formattedPrice
                // True exactly when the product's period matches the active plan's. Example:
                // active annual with product annual gives true, and active annual with product
                // monthly gives false. With no active product, which covers every source but
                // CHANGE_PLAN, it is false.
                val isUpgrade = activeProductId
                    ?.let {
                        if (isAnnualProductId(it)) {
                            isAnnualProductId(productId)
                        } else {
                            !isAnnualProductId(productId)
                        }
                    } ?: false

                BillingProduct(
                    productId,
                    name,
                    description,
                    productPrice,
                    features,
                    isUpgrade
                )
            }

        // Publishing the offer here triggers trackEvent through the shared flow's onEach.
        mutableBillingState.value = buildBillingState(products)
    }

    /**
     * Starts acknowledgement for unacknowledged purchases, then moves on from the offer the
     * purchase came from. The Expiration offer and other states are left for acknowledge to
     * update.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (!purchase.isAcknowledged) {
            // Uses the purchase's first product; first() throws if the product list is empty.
            val productId = purchase.products.first()
            val purchaseToken = purchase.purchaseToken
            acknowledge(
                PurchaseConfirmation(
                    productId,
                    purchaseToken
                )
            )
        }
        when (mutableBillingState.value) {
            is BillingState.Offer.Signup -> {
                // Only a signup-with-trial purchase is tracked as StartedTrial.
                mutableBillingState.value = BillingState.TrialStarted
                trackPurchase(purchase)
            }
            is BillingState.Offer.SignupWithoutTrial -> {
                mutableBillingState.value = BillingState.Finish
            }
            is BillingState.Offer.ChangePlan -> {
                mutableBillingState.value = BillingState.Finish
            }
            else -> Unit
        }
    }

    /**
     * Chosen when the device's store lacks the needed billing feature: signup finishes, and other
     * sources ask for a store update.
     */
    private fun featureNotSupportedState(): BillingState = if (isSignupSource()) {
        BillingState.Finish
    } else {
        BillingState.PlayStoreUpdateNeeded
    }

    /**
     * SIGNUP queries the with-trial ids; every other source, CHANGE_PLAN included, queries the
     * without-trial ids.
     */
    private suspend fun queryProductDetails(): ProductDetailsResult {
        val currentProducts = if (source == Source.SIGNUP) {
            withTrialProductIds
        } else {
            withoutTrialProductIds
        }

        return billingRepository.queryProductDetails(billingClient, currentProducts)
    }

    private fun isSignupSource() = source == Source.SIGNUP

    /**
     * Runs through onEach for each value the shared flow passes on. Only Offer states log an
     * event, chosen by source and, for SIGNUP, by whether the no-trial offer is shown.
     */
    private fun trackEvent(billingState: BillingState) {
        when (billingState) {
            is BillingState.Offer -> {
                val event = when (source!!) {
                    Source.SIGNUP -> when (billingState) {
                        is BillingState.Offer.SignupWithoutTrial ->
                            AnalyticsEvent.ViewedIneligibleForTrialScreen(
                                DisplayOption.PlatformType.Android
                            )
                        else ->
                            AnalyticsEvent
                                .ViewedPlanSelectionScreen(DisplayOption.PlatformType.Android)
                    }
                    Source.TRIAL_EXPIRED -> AnalyticsEvent.ViewedTrialExpiredScreen
                    Source.SUBSCRIPTION_EXPIRED -> AnalyticsEvent.ViewedSubscriptionExpiredScreen
                    Source.CHANGE_PLAN ->
                        AnalyticsEvent
                            .ViewedSubscriptionChangeScreen(DisplayOption.PlatformType.Android)
                }
                analytics.logEvent2(event)
            }
            else -> Unit
        }
    }

    /**
     * A purchase without products logs nothing; products other than the two with-trial ids are
     * logged with the Ignored frequency.
     */
    private fun trackPurchase(purchase: Purchase) {
        val productId = purchase.products.firstOrNull() ?: return

        val frequency = when (productId) {
            PRODUCT_ANNUAL_WITH_TRIAL -> DisplayOption.Frequency2.Annual
            PRODUCT_MONTHLY_WITH_TRIAL -> DisplayOption.Frequency2.Monthly
            else -> DisplayOption.Frequency2.Ignored
        }

        analytics.logEvent2(
            AnalyticsEvent.StartedTrial(
                frequency,
                DisplayOption.SubscriptionProvider.GoogleInAppPurchase
            )
        )
    }

    /**
     * Launched in GlobalScope, so the acknowledgement keeps running after the ViewModel is
     * cleared. For the two expired sources, the screen shows Loading during execute and then
     * Restart; other sources leave the state to handlePurchase.
     */
    private fun acknowledge(purchase: PurchaseConfirmation) {
        GlobalScope.launch(dispatcher) {
            val expired =
                source == Source.SUBSCRIPTION_EXPIRED || source == Source.TRIAL_EXPIRED
            if (expired) mutableBillingState.value = BillingState.Loading
            acknowledge.execute(purchase, expired)
            if (expired) mutableBillingState.value = BillingState.Restart
        }
    }

    /**
     * Retry path: shows Loading, ends the current client, and connects a fresh one with a new
     * listener, so the result arrives again in onBillingSetupFinished.
     */
    fun startBillingConnection() {
        mutableBillingState.value = BillingState.Loading
        billingClient.endConnection()
        billingClient = billingClientFactory.create(createPurchasesUpdatedListener())
        billingClient.startConnection(billingClientStateListener)
    }

    /**
     * Logs LoggedOut before handing the activity to the navigation manager.
     */
    fun onCloseClicked(activity: Activity) {
        analytics.logEvent2(AnalyticsEvent.LoggedOut)
        navigationHub.attach(activity)
    }

    /**
     * Prefers the trial offer's token and otherwise falls back to the first listed offer; both
     * paths need subscriptionOfferDetails to be non-null, and the fallback needs it non-empty.
     */
    private fun getFreeTrialOfferToken(product: ProductDetails) = product.subscriptionOfferDetails!!
        .find { it.offerId == TRIAL_OFFER_TAG }
        ?.offerToken
        ?: product.subscriptionOfferDetails!!.first().offerToken

    fun onSupportClicked(activity: Activity) {
        navigationHub.register(activity)
    }

    /**
     * Requires loaded details containing the chosen code, since first throws otherwise, and a
     * purchaseToken; for CHANGE_PLAN, the setup listener only builds an offer when both token and
     * active product exist.
     */
    fun launchChangePlanPurchase(billingProduct: BillingProduct, activity: Activity) {
        if (billingFlowLaunched) return
        val productDetails = productDetailsList.first { it.productId == billingProduct.code }
        val params = BillingFlowParams
            .newBuilder()
            .setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(purchaseToken!!)
                    .build()
            )
            .setObfuscatedAccountId(userStore.user!!.userId)
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(getFreeTrialOfferToken(productDetails))
                        .build()
                )
            )
            .build()

        changingProductId = billingProduct.code

        // OK only means the flow opened; the purchase outcome comes later through
        // onPurchasesUpdated, which clears billingFlowLaunched again.
        val billingResult = billingClient.launchBillingFlow(activity, params)
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            billingFlowLaunched = true
        } else {
            mutableBillingState.value = defaultBillingState()
            Timber.e(BillingException("Couldn't launch the billing flow $responseCode ${billingResult.debugMessage}"))
        }
    }

    /**
     * Same as launchChangePlanPurchase without the old purchase token; ClickedSubscribeNow is
     * logged only when no flow is already open.
     */
    fun launchSignupPurchase(billingProduct: BillingProduct, activity: Activity) {
        if (billingFlowLaunched) return
        analytics.logEvent2(AnalyticsEvent.ClickedSubscribeNow)

        val productDetails = productDetailsList.first { it.productId == billingProduct.code }

        val params = BillingFlowParams
            .newBuilder()
            .setObfuscatedAccountId(userStore.user!!.userId)
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setOfferToken(getFreeTrialOfferToken(productDetails))
                        .setProductDetails(productDetails)
                        .build()
                )
            )
            .build()

        val billingResult = billingClient.launchBillingFlow(activity, params)
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) billingFlowLaunched = true
        else {
            mutableBillingState.value = defaultBillingState()
            Timber.e(BillingException("Couldn't launch the billing flow $responseCode ${billingResult.debugMessage}"))
        }
    }

    /**
     * Collecting the returned flow is what starts the billing connection, so setSource must be
     * called first.
     */
    fun getBillingState() = billingState

    /**
     * Must precede the first collection of getBillingState, whose onStart checks for it.
     */
    fun setSource(source: Source) {
        this.source = source
    }

    /**
     * Skips plan selection with no billing flow: sets TrialStarted directly and logs a
     * StartedTrial event with the Ignored frequency and a different subscription provider.
     */
    fun showLoading() {
        mutableBillingState.value = BillingState.TrialStarted

        analytics.logEvent2(AnalyticsEvent.SkippedPlanSelection)
        analytics.logEvent2(
            AnalyticsEvent.StartedTrial(
                DisplayOption.Frequency2.Ignored,
                DisplayOption.SubscriptionProvider.Recurly
            )
        )
    }

    /**
     * Ends the current client; a coroutine already started by acknowledge in GlobalScope is not
     * cancelled by this.
     */
    override fun onCleared() {
        super.onCleared()
        billingClient.endConnection()
    }

    /**
     * Matches both annual ids; it drives plan names, descriptions, isUpgrade and the change-plan
     * copy.
     */
    private fun isAnnualProductId(productId: String) =
        productId == PRODUCT_ANNUAL_WITHOUT_TRIAL || productId == PRODUCT_ANNUAL_WITH_TRIAL
}
