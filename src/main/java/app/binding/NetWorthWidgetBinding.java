/*
 * Binds a NetWorthWidget root to typed references for its menu button, CombinedChart, title and
 * amount texts, spacers, guidelines, an inner ConstraintLayout, footer views, and the empty-state
 * and key views. There is no inflate, so bind takes a view that is already a NetWorthWidget. bind
 * checks fifteen children through a nested chain that records each ID in id, then fetches six more
 * through find, which throws on its own. Either all twenty-one children are found and stored by
 * the private constructor, or a NullPointerException names the missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.github.mikephil.charting.charts.CombinedChart;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.ViewIds;
import ynab.overview.tabs.reports.individual.networth.ui.NetWorthWidget;

/**
 * ViewBinding class for a layout whose root is a {@link NetWorthWidget}
 *
 * @see ViewIds
 */
public final class NetWorthWidgetBinding implements ViewBinding {
    /**
     * The root view of this layout
     */
    private final NetWorthWidget root;

    /**
     * ID: {@link ViewIds#menuButton}
     */
    public final ImageButton menuButton;

    /**
     * ID: {@link ViewIds#netWorthChart}
     */
    public final CombinedChart netWorthChart;

    /**
     * The root view itself
     */
    public final NetWorthWidget widgetContent;

    /**
     * ID: {@link ViewIds#netWorthTopSpacer}
     */
    public final View topSpacer;

    /**
     * ID: {@link ViewIds#netWorthTitle}
     */
    public final TextView titleText;

    /**
     * ID: {@link ViewIds#netWorthMiddleSpacer}
     */
    public final View middleSpacer;

    /**
     * ID: {@link ViewIds#netWorthAmount}
     */
    public final TextView amountText;

    /**
     * ID: {@link ViewIds#netWorthChange}
     */
    public final TextView changeText;

    /**
     * ID: {@link ViewIds#netWorthBottomSpacer}
     */
    public final View bottomSpacer;

    /**
     * ID: {@link ViewIds#netWorthFooter}
     */
    public final TextView footerText;

    /**
     * ID: {@link ViewIds#netWorthDetails}
     */
    public final LinearLayout detailsLayout;

    /**
     * ID: {@link ViewIds#startGuideline}
     */
    public final Guideline startGuideline;

    /**
     * ID: {@link ViewIds#endGuideline}
     */
    public final Guideline endGuideline;

    /**
     * ID: {@link ViewIds#netWorthConstraintContainer}
     */
    public final ConstraintLayout constraintContainer;

    /**
     * ID: {@link ViewIds#netWorthLabel}
     */
    public final TextView labelText;

    /**
     * ID: {@link ViewIds#netWorthFooterValue}
     */
    public final TextView footerValue;

    /**
     * IDs: {@link ViewIds#nwEmptyView} (holding footerText and changeText), {@link ViewIds#nwEmptyDivider}:
     * shown instead of the chart when there is no data
     */
    public final View nwEmptyView;
    public final View nwEmptyDivider;

    /**
     * IDs: {@link ViewIds#nwDebtKeyColor}, {@link ViewIds#nwDebtText}, {@link ViewIds#nwAssetKeyColor},
     * {@link ViewIds#nwAssetText}: the chart's key, a colour swatch and an amount for each bar
     */
    public final View nwDebtKeyColor;
    public final TextView nwDebtText;
    public final View nwAssetKeyColor;
    public final TextView nwAssetText;

    /**
     * Only bind calls this, passing the root twice so that root and widgetContent are one object.
     * Many parameters share the types View and TextView, so a swapped argument at the single call
     * site would still compile; the order there must match this list.
     */
    private NetWorthWidgetBinding(NetWorthWidget root, ImageButton menuButton, CombinedChart combinedChart,
                                  NetWorthWidget widgetContent, View topSpacer, TextView titleText, View middleSpacer, TextView amountText,
                                  TextView changeText, View bottomSpacer, TextView footerText, LinearLayout detailsLayout,
                                  Guideline startGuideline, Guideline endGuideline, ConstraintLayout constraintContainer,
                                  TextView labelText, TextView footerValue, View nwEmptyView, View nwEmptyDivider,
                                  View nwDebtKeyColor, TextView nwDebtText, View nwAssetKeyColor, TextView nwAssetText) {
        this.root = root;
        this.menuButton = menuButton;
        // The combinedChart parameter is stored in the netWorthChart field.
        this.netWorthChart = combinedChart;
        this.widgetContent = widgetContent;
        this.topSpacer = topSpacer;
        this.titleText = titleText;
        this.middleSpacer = middleSpacer;
        this.amountText = amountText;
        this.changeText = changeText;
        this.bottomSpacer = bottomSpacer;
        this.footerText = footerText;
        this.detailsLayout = detailsLayout;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.constraintContainer = constraintContainer;
        this.labelText = labelText;
        this.footerValue = footerValue;
        this.nwEmptyView = nwEmptyView;
        this.nwEmptyDivider = nwEmptyDivider;
        this.nwDebtKeyColor = nwDebtKeyColor;
        this.nwDebtText = nwDebtText;
        this.nwAssetKeyColor = nwAssetKeyColor;
        this.nwAssetText = nwAssetText;
    }

    /**
     * Returns the NetWorthWidget root, the same object as widgetContent.
     */
    @Override
    public NetWorthWidget getRoot() {
        return root;
    }

    /**
     * The chain visits, in order, menuButton, chart, top spacer, title, middle spacer, amount,
     * change, bottom spacer, footer, details, the two guidelines, the constraint container, label
     * and footer value. A null at any step skips to the throw, with id naming that step's view.
     * For example, with the chart present but no top spacer, id stops at
     * ViewIds.netWorthTopSpacer.
     */
    public static NetWorthWidgetBinding bind(View rootView) {
        int id;
        id = ViewIds.menuButton;
        ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (menuButton != null) {
            id = ViewIds.netWorthChart;
            // A cast throws ClassCastException if the view under that ID has another type, before
            // the null check runs. Casting null passes.
            CombinedChart trendChart = (CombinedChart) ViewBindings.findChildViewById(rootView, id);
            if (trendChart != null) {
                // The root is cast to NetWorthWidget here, after two lookups have passed. A root
                // of another type therefore fails with ClassCastException only once the menu
                // button and chart are present.
                NetWorthWidget content = (NetWorthWidget) rootView;
                id = ViewIds.netWorthTopSpacer;
                View topSpacer = ViewBindings.findChildViewById(rootView, id);
                if (topSpacer != null) {
                    id = ViewIds.netWorthTitle;
                    // Local names differ from the fields they fill: this view becomes titleText,
                    // while the netWorthLabel view further down, toText, becomes labelText.
                    TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (labelText != null) {
                        id = ViewIds.netWorthMiddleSpacer;
                        View summaryDivider = ViewBindings.findChildViewById(rootView, id);
                        if (summaryDivider != null) {
                            id = ViewIds.netWorthAmount;
                            TextView totalAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (totalAmountText != null) {
                                id = ViewIds.netWorthChange;
                                TextView percentageChangeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (percentageChangeText != null) {
                                    id = ViewIds.netWorthBottomSpacer;
                                    View legendDivider = ViewBindings.findChildViewById(rootView, id);
                                    if (legendDivider != null) {
                                        id = ViewIds.netWorthFooter;
                                        TextView legendText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (legendText != null) {
                                            id = ViewIds.netWorthDetails;
                                            // dateLayout fills detailsLayout, and dateText below
                                            // fills footerValue.
                                            LinearLayout dateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (dateLayout != null) {
                                                id = ViewIds.startGuideline;
                                                Guideline gLStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                if (gLStart != null) {
                                                    id = ViewIds.endGuideline;
                                                    Guideline gLEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                    if (gLEnd != null) {
                                                        id = ViewIds.netWorthConstraintContainer;
                                                        ConstraintLayout csLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (csLayout != null) {
                                                            id = ViewIds.netWorthLabel;
                                                            TextView toText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (toText != null) {
                                                                id = ViewIds.netWorthFooterValue;
                                                                TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (dateText != null) {
                                                                    // These six lookups go through find rather than the
                                                                    // chain, so id is not updated here. find throws its
                                                                    // own exception naming the missing ID, and the throw
                                                                    // at the end of bind is never reached for them.
                                                                    View emptyView = find(rootView, ViewIds.nwEmptyView);
                                                                    View emptyDivider = find(rootView, ViewIds.nwEmptyDivider);
                                                                    View debtKey = find(rootView, ViewIds.nwDebtKeyColor);
                                                                    // find returns a plain View, so the key texts are
                                                                    // cast to TextView here. A non-TextView under these
                                                                    // IDs throws ClassCastException.
                                                                    TextView debtText = (TextView) find(rootView, ViewIds.nwDebtText);
                                                                    View assetKey = find(rootView, ViewIds.nwAssetKeyColor);
                                                                    TextView assetText = (TextView) find(rootView, ViewIds.nwAssetText);
                                                                    // Reached only with all twenty-one children found.
                                                                    // content is passed both as root and as
                                                                    // widgetContent.
                                                                    return new NetWorthWidgetBinding(content, menuButton, trendChart, content, topSpacer, labelText, summaryDivider, totalAmountText,
                                                                            percentageChangeText, legendDivider, legendText, dateLayout, gLStart, gLEnd, csLayout, toText, dateText,
                                                                            emptyView, emptyDivider, debtKey, debtText, assetKey, assetText);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the first fifteen lookups end here. getResourceName turns the int in id into its
        // resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /** The empty-state and key views, looked up after the fifteen above; a missing one is named. */
    private static View find(View rootView, int id) {
        // Applies the same null check as the chain but reports its id argument directly, so the
        // caller need not track the last ID tried.
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
