/*
 * Static setters that copy each dependency into an OverviewActivity field; each method writes
 * exactly one field. The fields must be visible within the package for these assignments to
 * compile.
 */
package ynab.overview;

import app.analytics.AnalyticsTracker;
import app.currency.CurrencyFormatter;
import app.navigation.NavigationManager;
import app.privacypolicy.PolicyAgreementSync;
import kotlin.jvm.functions.Function0;
import ynab.app.edit.PendingEditResult;
import ynab.app.inappreview.ReviewRelay;
import ynab.app.inappreview.ReviewRequestStore;

import java.time.Clock;

public final class OverviewActivityMembersInjector {
  /**
   * Stores the Function0 itself, not a formatter, so a CurrencyFormatter is obtained only when the
   * field's function is invoked.
   */
  public static void injectUserProvider(OverviewActivity instance,
      Function0<CurrencyFormatter> amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }

  public static void injectLogger(OverviewActivity instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  /**
   * Writes the int parameter reviewRequestCount into the field versionCode.
   */
  public static void injectRequestCode(OverviewActivity instance, int reviewRequestCount) {
    instance.versionCode = reviewRequestCount;
  }

  public static void injectClock(OverviewActivity instance, Clock clock) {
    instance.clock = clock;
  }

  /**
   * Assigns the PendingEditResult to editResults.
   */
  public static void injectEditSession(OverviewActivity instance,
      PendingEditResult editResults) {
    instance.editResults = editResults;
  }

  /**
   * Assigns the ReviewRelay to inAppReviewRelay, and injectReviewPrompter below assigns the
   * ReviewRequestStore to inAppReviewStorage.
   */
  public static void injectReviewRequester(OverviewActivity instance,
      ReviewRelay inAppReviewRelay) {
    instance.inAppReviewRelay = inAppReviewRelay;
  }

  public static void injectReviewPrompter(OverviewActivity instance,
      ReviewRequestStore inAppReviewStorage) {
    instance.inAppReviewStorage = inAppReviewStorage;
  }

  /**
   * Assigns the NavigationManager to navigationHub.
   */
  public static void injectNavigator(OverviewActivity instance, NavigationManager navigationHub) {
    instance.navigationHub = navigationHub;
  }

  /**
   * Assigns the PolicyAgreementSync to privacyPolicyUpdateChecker.
   */
  public static void injectSettingsStore(OverviewActivity instance,
      PolicyAgreementSync privacyPolicyUpdateChecker) {
    instance.privacyPolicyUpdateChecker = privacyPolicyUpdateChecker;
  }
}
