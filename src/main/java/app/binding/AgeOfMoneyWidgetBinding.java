package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ynab.app.ViewIds;
import ynab.overview.tabs.reports.individual.ageofmoney.ui.AgeOfMoneyWidget;

/**
 * ViewBinding class for a layout whose root is an {@link AgeOfMoneyWidget}
 *
 * @see ViewIds
 */
public final class AgeOfMoneyWidgetBinding implements ViewBinding {
    /**
     * The root view of this layout
     */
    private final AgeOfMoneyWidget root;

    /**
     * ID: {@link ViewIds#ageOfMoneyChart}
     */
    public final LineChart aomChart;

    /**
     * ID: {@link ViewIds#ageOfMoneySpacer}
     */
    public final View spacer;

    /**
     * ID: {@link ViewIds#ageOfMoneySummaryRow}
     */
    public final LinearLayout summaryRow;

    /**
     * ID: {@link ViewIds#ageOfMoneySummaryText}
     */
    public final TextView summaryText;

    /**
     * The root view itself
     */
    public final AgeOfMoneyWidget content;

    /**
     * ID: {@link ViewIds#infoButton}
     */
    public final ImageButton infoButton;

    /**
     * ID: {@link ViewIds#ageOfMoneyValue}
     */
    public final TextView valueText;

    /**
     * ID: {@link ViewIds#aomEmptyView}, shown instead of the chart when there is no data
     */
    public final TextView aomEmptyView;

    /**
     * ID: {@link ViewIds#aomEmptyDivider}
     */
    public final View aomEmptyDivider;

    /**
     * root and content always receive the same AgeOfMoneyWidget from bind.
     */
    private AgeOfMoneyWidgetBinding(AgeOfMoneyWidget root, LineChart chart, View spacer, LinearLayout summaryRow, TextView summaryText,
                                    AgeOfMoneyWidget content, ImageButton infoButton, TextView valueText,
                                    TextView aomEmptyView, View aomEmptyDivider) {
        this.root = root;
        this.aomChart = chart;
        this.spacer = spacer;
        this.summaryRow = summaryRow;
        this.summaryText = summaryText;
        this.content = content;
        this.infoButton = infoButton;
        this.valueText = valueText;
        this.aomEmptyView = aomEmptyView;
        this.aomEmptyDivider = aomEmptyDivider;
    }

    @Override
    public AgeOfMoneyWidget getRoot() {
        return root;
    }

    /**
     * There is no inflate, so callers bind an AgeOfMoneyWidget that is already inflated. The
     * lookup order is chart, spacer, summary row, summary text, info button, value, empty view, empty
     * divider. id names the first of these that is missing.
     */
    public static AgeOfMoneyWidgetBinding bind(View rootView) {
        int id;
        id = ViewIds.ageOfMoneyChart;
        LineChart chart = (LineChart) ViewBindings.findChildViewById(rootView, id);
        if (chart != null) {
            id = ViewIds.ageOfMoneySpacer;
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer != null) {
                id = ViewIds.ageOfMoneySummaryRow;
                LinearLayout summaryInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (summaryInfoLayout != null) {
                    id = ViewIds.ageOfMoneySummaryText;
                    TextView percentageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (percentageText != null) {
                        // The root cast sits between lookups. A root of another type fails with
                        // ClassCastException only after the first four views are found.
                        AgeOfMoneyWidget container = (AgeOfMoneyWidget) rootView;
                        id = ViewIds.infoButton;
                        ImageButton infoButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                        if (infoButton != null) {
                            id = ViewIds.ageOfMoneyValue;
                            TextView ageOfMoneyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (ageOfMoneyText != null) {
                                // Locals are named differently from the fields. percentageText
                                // fills summaryText, and ageOfMoneyText fills valueText. Keep the
                                // argument positions aligned with the constructor.
                                id = ViewIds.aomEmptyView;
                                TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (emptyView != null) {
                                    id = ViewIds.aomEmptyDivider;
                                    View emptyDivider = ViewBindings.findChildViewById(rootView, id);
                                    if (emptyDivider != null) {
                                        return new AgeOfMoneyWidgetBinding(container, chart, spacer, summaryInfoLayout, percentageText, container, infoButton, ageOfMoneyText, emptyView, emptyDivider);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
